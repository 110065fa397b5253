package backend;

/** Endpoints of the me tab: today's info, profile fields, family members, connected users, my doctor. */
final class MeApi extends Api {

    MeApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        return null;
    }
}
