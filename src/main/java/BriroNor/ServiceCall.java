package BriroNor;

public class ServiceCall {
	public void run(ServiceContext context, ParameterBag parameters, ResponseHandler handler) throws ListingException {
		throw new UnsupportedOperationException("not written yet");
	}
}
