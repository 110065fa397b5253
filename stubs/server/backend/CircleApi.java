package backend;

/** Endpoints of the community: tags, posts, replies, likes, favourites, publish. */
final class CircleApi extends Api {

    CircleApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        return null;
    }
}
