package apiserver;

/**
 * Main-screen housekeeping: badge counters, banner, sign-in routes of the API server stand-in.
 */
class MainRoutes {

    static void register(final ApiServer server) {
    }
}
