package apiserver;

/**
 * Logistics appointment sheets, stations, companies and freight reconciliation (tab 2) routes of the API server stand-in.
 */
class LogisticsRoutes {

    static void register(final ApiServer server) {
    }
}
