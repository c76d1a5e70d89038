package app.core;

public class PayperksDataResponse
{
    @JsonField(value="responseMessage")
    public String responseMessage;

    @JsonField(value="responseCode")
    public int responseCode;

    /**
     * Null when the server sends no hashed data. The request then clears the session's dashboard
     * info.
     */
    @JsonField(value="payperksHashedData")
    public DashboardInfo payperksHashedData;
}
