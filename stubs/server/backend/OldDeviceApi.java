package backend;

/** Endpoints of the older device screens: plans, tips, water and sugar records. */
final class OldDeviceApi extends Api {

    OldDeviceApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        return null;
    }
}
