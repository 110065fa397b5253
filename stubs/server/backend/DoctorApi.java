package backend;

/** Endpoints of the family-doctor tab: doctors, departments, booking, phone doctor, questions, orders. */
final class DoctorApi extends Api {

    DoctorApi(Store store) {
        super(store);
    }

    @Override
    public Response handle(Request req) throws Exception {
        return null;
    }
}
