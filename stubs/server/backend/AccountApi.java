package backend;

/** Endpoints of the log-in, register, SMS-code, profile and password endpoints of the start flow. */
final class AccountApi extends Api {

    AccountApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        return null;
    }
}
