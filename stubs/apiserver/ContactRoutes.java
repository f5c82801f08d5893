package apiserver;

/**
 * Contacts, new friends, user lookups and calls routes of the API server stand-in.
 */
class ContactRoutes {

    static void register(final ApiServer server) {
    }
}
