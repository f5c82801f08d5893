package apiserver;

/**
 * Inquiries, quotations and quoting presets (tab 0) routes of the API server stand-in.
 */
class QuotationRoutes {

    static void register(final ApiServer server) {
    }
}
