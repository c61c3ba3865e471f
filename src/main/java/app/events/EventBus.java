package app.events;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app-wide event bus: parts of the app post events (LoginEvent, NewspapersEvent, ...) and others
 * observe the events of one class. One {@link Channel} carries every event; callers reach it under
 * several names (subject, relay, stream, events, dispatcher, bus, publisher), all the same channel.
 */
public final class EventBus {

	/** The stream of posted events, with the posting methods callers use (onNext, post, publish, fireEvent). */
	public static final class Channel {
		private final Subject<Object> subject = PublishSubject.create().toSerialized();

		public void onNext(Object event) {
			if (event == null) {
				return;
			}
			subject.onNext(event);
			deliverToSubscribers(event);
		}

		public void post(Object event) {
			onNext(event);
		}

		public void publish(Object event) {
			onNext(event);
		}

		public void fireEvent(Object event) {
			onNext(event);
		}

		/** The posted events of {@code type} (and its subclasses). */
		public <T> Observable<T> observe(Class<T> type) {
			return subject.ofType(type);
		}

		/** {@link #observe} as a Flowable that buffers what its subscriber has not taken yet. */
		public <T> Flowable<T> listen(Class<T> type) {
			return observe(type).toFlowable(BackpressureStrategy.BUFFER);
		}
	}

	/** The bus's channel (made before the bus itself, whose fields name it). */
	public static final Channel bus = new Channel();
	public static final EventBus instance = new EventBus();
	public static final EventBus INSTANCE = instance;
	/** The same bus, under the name some callers use. */
	public static final EventBus shared = instance;

	public final Channel subject = bus;
	public final Channel relay = bus;
	public final Channel stream = bus;
	public final Channel events = bus;
	public final Channel dispatcher = bus;
	public final Channel publisher = bus;

	private static final List<WeakReference<Object>> subscribers = new ArrayList<>();

	private EventBus() {
	}

	public <T> Observable<T> observe(Class<T> type) {
		return bus.observe(type);
	}

	/** {@link #observe} as a Flowable that buffers what its subscriber has not taken yet. */
	public <T> Flowable<T> listen(Class<T> type) {
		return bus.listen(type);
	}

	/** {@link #observe} under the name RxBus callers use (PaymentOptionsController). */
	public <T> Observable<T> ofType(Class<T> type) {
		return bus.observe(type);
	}

	public void publish(Object event) {
		bus.onNext(event);
	}

	public static void post(Object event) {
		bus.onNext(event);
	}

	/**
	 * Registers {@code subscriber} (held weakly) for direct delivery: each posted event is passed to its
	 * public one-argument methods named onEvent whose parameter accepts the event. Registering twice
	 * has no further effect.
	 */
	public static void register(Object subscriber) {
		synchronized (subscribers) {
			for (WeakReference<Object> ref : subscribers) {
				if (ref.get() == subscriber) {
					return;
				}
			}
			subscribers.add(new WeakReference<>(subscriber));
		}
	}

	public static void unregister(Object subscriber) {
		synchronized (subscribers) {
			subscribers.removeIf(ref -> ref.get() == null || ref.get() == subscriber);
		}
	}

	/** Two session status codes name the same state. */
	public static boolean isSameState(int status, int otherStatus) {
		return status == otherStatus;
	}

	private static void deliverToSubscribers(Object event) {
		List<Object> targets = new ArrayList<>();
		synchronized (subscribers) {
			subscribers.removeIf(ref -> ref.get() == null);
			for (WeakReference<Object> ref : subscribers) {
				Object o = ref.get();
				if (o != null && o != event) {
					targets.add(o);
				}
			}
		}
		for (Object target : targets) {
			for (Method m : target.getClass().getMethods()) {
				if (m.getName().equals("onEvent") && m.getParameterTypes().length == 1
						&& m.getParameterTypes()[0].isInstance(event)) {
					try {
						m.invoke(target, event);
					} catch (IllegalAccessException | InvocationTargetException e) {
						throw new RuntimeException("Event delivery to " + target + " failed", e);
					}
				}
			}
		}
	}
}
