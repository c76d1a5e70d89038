/*
 * Operation that asks the service for a session request and queues its dispatch.
 */
package app.core;

public final class ResourceLoadAction extends Operation
{			
	public ResourceLoadAction(ConnectionSource mSource)
	{
		super(mSource);
	}	
	
	@Override
	protected final void perform(DirectExpressService mService)
	{
		ServiceRequest loadRequest = mService.createSession();
		MessageQueue dispatcher = this.dispatcher;
		// The task gets the same dispatcher it is queued on.
		dispatcher.enqueue(new RequestDispatchTask(loadRequest, dispatcher));
	}	
}
