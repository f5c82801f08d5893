package apiserver;

/**
 * Purchase orders, shipping, suspend/close, logistics detail, and direct orders (tab 1) routes of the API server stand-in.
 */
class OrderRoutes {

    static void register(final ApiServer server) {
    }
}
