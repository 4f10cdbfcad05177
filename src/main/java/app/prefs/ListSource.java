package app.prefs;

import app.subscription.SubscriptionOption;
import kotlin.Result;
import kotlin.coroutines.Continuation;

import java.util.List;

public interface ListSource {
	
	// Suspending call: the list is delivered as a Result through the continuation.
	Object observeItems(Continuation<? super Result<? extends List<SubscriptionOption>>> continuation);
}
