package apiserver;

/**
 * The me tab: profile, credits, attention, e-mail, shop info and the app update file (tab 4) routes of the API server stand-in.
 */
class UserRoutes {

    static void register(final ApiServer server) {
    }
}
