package backend;

/** Endpoints of the devices tab: readings, uploads, sync, weather, weight report and clues. */
final class DeviceApi extends Api {

    DeviceApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        return null;
    }
}
