package backend;

/** The endpoints of one area of the app. */
public abstract class Api {

    protected final Store store;

    protected Api(Store store) {
        this.store = store;
    }

    /** Answers the request, or returns null when it is not one of this area's endpoints. */
    public abstract Response handle(Request req) throws Exception;
}
