package com.evsanor.dravino.android.core;

/**
 * The state of something loaded in the background, as a screen shows it: not loaded yet, loading
 * (perhaps with the previous data), loaded, or failed (with a message, whether a retry makes sense and
 * the data that was there before).
 *
 * The states: {@link NotLoaded} ({@link Idle}, {@link Empty}, {@link Pending}, {@link Initial}),
 * {@link Loading}, {@link Loaded} ({@link Success}) and {@link Failure} ({@link Error}).
 *
 * The static helpers take the Kotlin defaults form of the app's extension functions: the receiver,
 * the arguments, a mask whose bit i means "argument i not given, use its default" and an unused marker.
 * Callers name them differently: toLoading = loading = toLoading$default = copy$default;
 * withData = copyWithData = withDataDefault = copyWith = copy (5 arguments); toError = copyDefault = errorFrom = copy (7 arguments).
 */
public abstract class Resource<T> {

	/** The data this state carries: the loaded data, or the data kept while loading or after a failure. */
	public final T data;
	/** The data is a first part: more follows (a list shows a loader row at its end). */
	public final boolean hasMore;
	/** The same flag under the name some callers read: more data is being loaded. */
	public final boolean loading;
	/** The same flag as a list reads it: the loading row (footer) is shown at the end of the list. */
	public final boolean footerVisible;

	protected Resource(T data, boolean hasMore) {
		this.data = data;
		this.hasMore = hasMore;
		this.loading = hasMore;
		this.footerVisible = hasMore;
	}

	public T getData() {
		return data;
	}

	public T dataOrNull() {
		return data;
	}

	/** {@link #data} as the book results view reads a loaded page. */
	public T getResult() {
		return data;
	}

	/** {@link #data} as the book results view reads what a failure kept. */
	public T getContent() {
		return data;
	}

	/** {@link #data} as the search results read the list found (PublicationsSearchResult.newspapers). */
	public T getItems() {
		return data;
	}

	/** The same state with other data (which may be of another type: a mapped result keeps its state). */
	public abstract <R> Resource<R> withData(R data);

	public Resource<T> with(T data) {
		return withData(data);
	}

	// ---- states ----

	/** Nothing has been asked for yet. */
	public abstract static class NotLoaded<T> extends Resource<T> {
		protected NotLoaded() {
			super(null, false);
		}
	}

	public static class Idle<T> extends NotLoaded<T> {
		public Idle() {
		}

		@Override
		public <R> Resource<R> withData(R data) {
			return new Success<>(data);
		}
	}

	public static class Empty<T> extends NotLoaded<T> {
		public Empty() {
		}

		@Override
		public <R> Resource<R> withData(R data) {
			return new Success<>(data);
		}
	}

	public static class Pending<T> extends NotLoaded<T> {
		public Pending() {
		}

		@Override
		public <R> Resource<R> withData(R data) {
			return new Success<>(data);
		}
	}

	public static class Initial<T> extends NotLoaded<T> {
		public Initial() {
		}

		@Override
		public <R> Resource<R> withData(R data) {
			return new Success<>(data);
		}
	}

	/** Being loaded; {@link #data} is what was there before (or null). */
	public static class Loading<T> extends Resource<T> {
		public Loading() {
			this(null, false);
		}

		public Loading(T data) {
			this(data, false);
		}

		/** {@code loadingMore}: the data stays on screen and more is being added to it. */
		public Loading(T data, boolean loadingMore) {
			super(data, loadingMore);
		}

		/** Kotlin defaults form: bit 0 of mask = no data, bit 1 = not loading more. */
		public Loading(T data, boolean loadingMore, int mask) {
			this((mask & 1) != 0 ? null : data, (mask & 2) == 0 && loadingMore);
		}

		@Override
		public <R> Resource<R> withData(R data) {
			return new Loading<>(data, hasMore);
		}
	}

	/** Loaded: {@link #data} holds the result. */
	public abstract static class Loaded<T> extends Resource<T> {
		protected Loaded(T data, boolean hasMore) {
			super(data, hasMore);
		}
	}

	public static class Success<T> extends Loaded<T> {
		public Success(T data) {
			this(data, false);
		}

		/** {@code hasMore}: the data is a first part and more can be loaded. */
		public Success(T data, boolean hasMore) {
			super(data, hasMore);
		}

		/** Kotlin defaults form: bit 1 of mask = hasMore not given (false). */
		public Success(T data, boolean hasMore, int mask) {
			this(data, (mask & 2) == 0 && hasMore);
		}

		@Override
		public <R> Resource<R> withData(R data) {
			return new Success<>(data, hasMore);
		}
	}

	/** Loading failed. */
	public abstract static class Failure<T> extends Resource<T> {
		public final String message;
		/** Trying again may work (a connection problem rather than a refusal). */
		public final boolean canRetry;
		/** The same flag under the name some callers read. */
		public final boolean errorData;

		protected Failure(String message, boolean canRetry, T data, boolean hasMore) {
			super(data, hasMore);
			this.message = message;
			this.canRetry = canRetry;
			this.errorData = canRetry;
		}

		public String getMessage() {
			return message;
		}
	}

	public static class Error<T> extends Failure<T> {
		public Error(String message, boolean canRetry) {
			this(message, canRetry, null, false);
		}

		public Error(String message, boolean canRetry, T data, boolean hasMore) {
			super(message, canRetry, data, hasMore);
		}

		/** Kotlin defaults form: bit 0 = message "", bit 1 = no retry, bit 2 = no data, bit 3 = hasMore false. */
		public Error(String message, boolean canRetry, T data, boolean hasMore, int mask) {
			this((mask & 1) != 0 ? "" : message, (mask & 2) == 0 && canRetry, (mask & 4) != 0 ? null : data,
					(mask & 8) == 0 && hasMore);
		}

		@Override
		public <R> Resource<R> withData(R data) {
			return new Error<>(message, canRetry, data, hasMore);
		}
	}

	// ---- transitions (Kotlin defaults form) ----

	/** Loading, keeping the data (bit 0: the receiver's data) and the loading-more flag (bit 1: false). */
	public static <T> Loading<T> toLoading(Resource<T> resource, T data, boolean loadingMore, int mask, Object marker) {
		T kept = (mask & 1) != 0 ? (resource == null ? null : resource.data) : data;
		return new Loading<>(kept, (mask & 2) == 0 && loadingMore);
	}

	public static <T> Loading<T> loading(Resource<T> resource, T data, boolean loadingMore, int mask, Object marker) {
		return toLoading(resource, data, loadingMore, mask, marker);
	}

	public static <T> Loading<T> toLoading$default(Resource<T> resource, T data, boolean loadingMore, int mask, Object marker) {
		return toLoading(resource, data, loadingMore, mask, marker);
	}

	public static <T> Loading<T> copy$default(Resource<T> resource, T data, boolean loadingMore, int mask, Object marker) {
		return toLoading(resource, data, loadingMore, mask, marker);
	}

	/** Loaded with new data (bit 0: the receiver's data) and hasMore (bit 1: false). */
	public static <T> Success<T> withData(Resource<T> resource, T data, boolean hasMore, int mask, Object marker) {
		T value = (mask & 1) != 0 ? (resource == null ? null : resource.data) : data;
		return new Success<>(value, (mask & 2) == 0 && hasMore);
	}

	public static <T> Success<T> copyWithData(Resource<T> resource, T data, boolean hasMore, int mask, Object marker) {
		return withData(resource, data, hasMore, mask, marker);
	}

	/** {@link #withData} under the name the issue search's result handler calls (app.content.DispatchingConsumer kind 3). */
	public static <T> Success<T> toSuccess(Resource<T> resource, T data, boolean hasMore, int mask, Object marker) {
		return withData(resource, data, hasMore, mask, marker);
	}

	/** {@link #withData} under the name app.events.DispatchingCallback kind 19 calls. */
	public static <T> Success<T> copyWith(Resource<T> resource, T data, boolean hasMore, int mask, Object marker) {
		return withData(resource, data, hasMore, mask, marker);
	}

	public static <T> Success<T> copy(Resource<T> resource, T data, boolean hasMore, int mask, Object marker) {
		return withData(resource, data, hasMore, mask, marker);
	}

	public static <T> Success<T> withDataDefault(Resource<T> resource, T data, boolean hasMore, int mask, Object marker) {
		return withData(resource, data, hasMore, mask, marker);
	}

	/**
	 * Failed with {@code message} (bit 0: ""), {@code canRetry} (bit 1: false), keeping the data
	 * (bit 2: the receiver's data) and hasMore (bit 3: false).
	 */
	public static <T> Error<T> toError(Resource<T> resource, String message, boolean canRetry, T data, boolean hasMore,
			int mask, Object marker) {
		T kept = (mask & 4) != 0 ? (resource == null ? null : resource.data) : data;
		return new Error<>((mask & 1) != 0 ? "" : message, (mask & 2) == 0 && canRetry, kept, (mask & 8) == 0 && hasMore);
	}

	public static <T> Error<T> copyDefault(Resource<T> resource, String message, boolean canRetry, T data, boolean hasMore,
			int mask, Object marker) {
		return toError(resource, message, canRetry, data, hasMore, mask, marker);
	}

	public static <T> Error<T> errorFrom(Resource<T> resource, String message, boolean canRetry, T data, boolean hasMore,
			int mask, Object marker) {
		return toError(resource, message, canRetry, data, hasMore, mask, marker);
	}

	public static <T> Error<T> copy(Resource<T> resource, String message, boolean canRetry, T data, boolean hasMore,
			int mask, Object marker) {
		return toError(resource, message, canRetry, data, hasMore, mask, marker);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + data + "}";
	}
}
