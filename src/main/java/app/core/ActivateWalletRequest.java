/*
 * Builds the request that activates a wallet and handles its answer. The request is named
 * "Activate_Wallet" and sends an ActivateWalletBody that holds the token given to the constructor.
 * getMethodName returns the full request URL, getEndpoint returns the HTTP verb POST, and the
 * reply is read as a WalletStatusResponse. setResult copies a successful reply into the
 * UserSession singleton, then reports success through requestData. A non-zero responseCode is
 * turned into a ServiceException. deliverException and executeRequest pass failures and
 * cancellation on to the same requestData.
 */
package app.core;

public  final class ActivateWalletRequest extends EcdhEnvelopeProvider
{
  /**
   * Activation token; it is only read when getResult builds the request body.
   */
  private String token;
  public ActivateWalletRequest(String s, VerificationPresenter verificationpresenter)
  {
    super("Activate_Wallet", verificationpresenter);
    token = s;
  }
  @Override
  public final String getMethodName()
  {
    // The URL is a fixed base plus the activation path. The DirectExpressCleaner.getInstance results are not
    // used.
    StringBuilder stringbuilder = new StringBuilder();
    DirectExpressCleaner.getInstance();
    stringbuilder = stringbuilder.append("https://wallet.example/mobile/");
    DirectExpressCleaner.getInstance();
    return stringbuilder.append("clientapi/walletapi/secure/ecdh/public/v1/user/activate").toString();
  }
  @Override
  public final Class getResponseClass()
  {
    return WalletStatusResponse.class;
  }
  @Override
  public final String getEndpoint()
  {
    return "POST";
  }
  @Override
  public final Object getResult()
  {
    // A new body object is made on each call from the token stored at construction.
    return new ActivateWalletBody(token);
  }
  @Override
  public final void setResult(Object obj)
  {
    Object obj1 = LogManager.getInstance();
    DirectExpressCleaner.getInstance();
        ((LogManager) (obj1)).getLogger("DirectExpress").log(LogLevel.DEBUG, "Activate_Wallet", "response handling is started.");
    obj1 = (WalletStatusResponse)obj;
    // A responseCode of 0 is the only success case. Any other value, for example 12, takes the
    // else branch, which logs the code and message and calls handleError.
    if (((WalletStatusResponse) (obj1)).responseCode == 0)
    {
      obj = LogManager.getInstance();
      DirectExpressCleaner.getInstance();
      ((LogManager) (obj)).getLogger("DirectExpress").log(LogLevel.DEBUG, "Activate_Wallet", "successfull response is received.");
      UserSession.getInstance().setWalletId(((WalletStatusResponse) (obj1)).walletId);
      UserSession.getInstance().setWalletStatus(((WalletStatusResponse) (obj1)).walletStatus);
      // With responseCode 0, mobilePinDetails must be present: salt, algorithm and pendingAction
      // are all read from it.
      UserSession.getInstance().setSalt(((WalletStatusResponse) (obj1)).mobilePinDetails.salt);
      UserSession.getInstance().setAlgorithm(((WalletStatusResponse) (obj1)).mobilePinDetails.algorithm);
      obj = UserSession.getInstance();
      ((UserSession) (obj)).pendingAction = ((WalletStatusResponse) (obj1)).mobilePinDetails.pendingAction;
      ((UserSession) (obj)).secretKey = null;
            // Runs only after every UserSession field above is set, so the success callback sees
            // the updated session.
            requestData.onSuccess();
    } else
    {
      obj = LogManager.getInstance();
      DirectExpressCleaner.getInstance();
      Logger logger = ((LogManager) (obj)).getLogger("DirectExpress");
      String s = (new StringBuilder("business exception is received with errorcode: ")).append(((WalletStatusResponse) (obj1)).responseCode).append(" and errorMessage: ").append(((WalletStatusResponse) (obj1)).responseMessage).toString();
      logger.log(LogLevel.ERROR, "Activate_Wallet", s);
      // The server's code and message become a ServiceException, and handleError receives it
      // instead of requestData.onSuccess being called.
      handleError(new ServiceException(((WalletStatusResponse) (obj1)).responseCode, ((WalletStatusResponse) (obj1)).responseMessage));
    }
    obj = LogManager.getInstance();
    DirectExpressCleaner.getInstance();
        ((LogManager) (obj)).getLogger("DirectExpress").log(LogLevel.DEBUG, "Activate_Wallet", "response handling is completed.");
  }
  @Override
  public final void deliverException(Exception exception)
  {
    Object obj = LogManager.getInstance();
    DirectExpressCleaner.getInstance();
        ((LogManager) (obj)).getLogger("DirectExpress").log(LogLevel.DEBUG, "Activate_Wallet", "exception handling is started.");
    // Any transport or parsing exception goes straight to the callback, with debug logs around it.
    requestData.onError(exception);
    obj = LogManager.getInstance();
    DirectExpressCleaner.getInstance();
        ((LogManager) (obj)).getLogger("DirectExpress").log(LogLevel.DEBUG, "Activate_Wallet", "exception handling is completed.");
  }
  @Override
  public final void executeRequest()
  {
    Object obj = LogManager.getInstance();
    DirectExpressCleaner.getInstance();
    ((LogManager) (obj)).getLogger("DirectExpress").log(LogLevel.ERROR, "Activate_Wallet", "service is cancelled. Cancellation handling is initiated.");
        // Despite the method name, this path logs a cancellation at ERROR level and reports it
        // through onCancelled.
        requestData.onCancelled();
  }
}
