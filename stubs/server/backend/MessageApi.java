package backend;

/** Endpoints of the messages tab: weekly reports, member page, my questions and question detail. */
final class MessageApi extends Api {

    MessageApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        return null;
    }
}
