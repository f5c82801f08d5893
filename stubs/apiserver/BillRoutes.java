package apiserver;

/**
 * Bills, withdrawals and the QiZhangTong account (tab 3) routes of the API server stand-in.
 */
class BillRoutes {

    static void register(final ApiServer server) {
    }
}
