/*
 * Gson model of the PayPerks data reply: a response code where 0 means success, its message, and
 * the hashed dashboard data.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class PayperksDataResponse
{
    @SerializedName("responseMessage")
    public String responseMessage;

    @SerializedName("responseCode")
    public int responseCode;

    @SerializedName("payperksHashedData")
    public DashboardInfo payperksHashedData;
}
