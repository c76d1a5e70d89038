/*
 * Describes the POST request that fetches PayPerks dashboard data and reports the outcome to a
 * ServiceCallback held in requestData. setResult receives the parsed PayperksDataResponse. A code
 * of 0 stores a new DashboardInfo, or null, in UserSession and then reports success. Any other
 * code becomes a ServiceException passed to handleError. deliverException and executeRequest pass
 * a failure or a cancellation to the same callback, logging each step under the Get_Payperks_Data
 * tag.
 */
package app.core;

public final class PayperksDataRequest
        extends EncryptedRequestBase
{
    @Override
    public final String getMethodName()
    {
        // The URL is built from the fixed service root followed by the PayPerks data path.
        StringBuilder localStringBuilder = new StringBuilder();
        DirectExpressCleaner.getInstance();
        localStringBuilder.append("https://service.example/mobile/");
        DirectExpressCleaner.getInstance();
        return localStringBuilder.append("clientapi/walletapi/secure/pbes/public/v1/payperks/data").toString();
    }

    @Override
    public final Class getResponseClass()
    {
        return PayperksDataResponse.class;
    }

    @Override
    public final String getEndpoint()
    {
        // getEndpoint supplies the HTTP verb, while getMethodName supplies the full URL.
        return "POST";
    }

    @Override
    public final Object getResult()
    {
        // The request body is an EmptyStub object.
        return new EmptyStub();
    }

    @Override
    public final void setResult(Object paramObject)
    {
        LogManager localLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        localLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG,"Get_Payperks_Data","response handling is started.");
        // The cast requires a PayperksDataResponse, which matches getResponseClass.
        PayperksDataResponse localPayperksDataResponse = (PayperksDataResponse)paramObject;
        if (localPayperksDataResponse.responseCode == 0)
        {
            LogManager successLogManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            successLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG,"Get_Payperks_Data","successfull response is received.");
            UserSession localUserSession = UserSession.getInstance();
            DashboardInfo localDashboardInfo = localPayperksDataResponse.payperksHashedData;
            if (localDashboardInfo != null) {
                // A new DashboardInfo is built from the three parsed fields, so the session holds
                // an instance of its own.
                localUserSession.userInfo = new DashboardInfo(localDashboardInfo.dashboardURL,localDashboardInfo.hashedPayperksId,localDashboardInfo.hashedXeroxPersonId);
            } else {
                // A success without hashed data clears userInfo, and PayPerksFragment then shows
                // its error panel.
                localUserSession.userInfo = null;
            }
            // userInfo is set before onSuccess, so the callback already sees the new data.
            requestData.onSuccess();
        }
        else
        {
            LogManager errorLogManager = LogManager.getInstance();
            DirectExpressCleaner.getInstance();
            errorLogManager.getLogger("DirectExpress").log(LogLevel.ERROR,"Get_Payperks_Data","business exception is received with errorcode: " + localPayperksDataResponse.responseCode + " and errorMessage: " + localPayperksDataResponse.responseMessage);
            // Any non-zero code, negative values included, counts as a business error. Its code
            // and message travel inside the ServiceException.
            handleError(new ServiceException(localPayperksDataResponse.responseCode,localPayperksDataResponse.responseMessage));
        }
        getLogger().log(LogLevel.DEBUG,"Get_Payperks_Data","response handling is completed.");
    }

    @Override
    public final void deliverException(Exception paramException)
    {
        LogManager localLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        localLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG,"Get_Payperks_Data","exception handling is started.");
        requestData.onError(paramException);
        LogManager endLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        endLogManager.getLogger("DirectExpress").log(LogLevel.DEBUG,"Get_Payperks_Data","exception handling is completed.");
    }

    @Override
    public final void executeRequest()
    {
        LogManager localLogManager = LogManager.getInstance();
        DirectExpressCleaner.getInstance();
        localLogManager.getLogger("DirectExpress").log(LogLevel.ERROR,"Get_Payperks_Data","service is cancelled. Cancellation handling is initiated.");
        requestData.onCancelled();
    }

    /**
     * The protected no-argument constructor passes nulls to the base class. Only the public
     * constructor supplies the Get_Payperks_Data name and a callback.
     */
    protected PayperksDataRequest()
    {
        super(null, null);
    }

    public PayperksDataRequest(ServiceCallback requestData)
    {
        super("Get_Payperks_Data", requestData);
    }
}
