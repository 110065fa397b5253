package backend;

/** Endpoints of screens of other app versions: health square articles, live. */
final class OtherApi extends Api {

    OtherApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        return null;
    }
}
