/*
 * Static helpers that share no state: a coroutine scope builder that guarantees a Job, a rethrow
 * of fatal JVM errors, Lazy factories by thread-safety mode, clearing and creation of object
 * arrays, bound and flexibility queries on Kotlin reflection types, and copying newspaper display
 * flags onto a thumbnail view. Each works only on its arguments. lazy uses the same library call
 * as the SYNCHRONIZED branch of lazyWithMode, and resetRange calls resetAt once per index.
 */
package app.ui.callbacks;

import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

import kotlinx.coroutines.Job;

public class CoreUtilsKt {

    /**
     * A context that already carries a Job is passed through unchanged, so cancelling that outer
     * job also cancels the returned scope; only a context without a Job gets a new parentless one.
     */
    public static final kotlinx.coroutines.CoroutineScope createScope(kotlin.coroutines.CoroutineContext context) {
        // add a job only when the context has none
        kotlin.coroutines.CoroutineContext scopeContext = context.get(Job.Key) == null ? context.plus(kotlinx.coroutines.JobKt.Job(null)) : context;
        return kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(scopeContext);
    }

    /**
     * Only these three error families are rethrown, each cast so the throw needs no declaration;
     * any other throwable, and null, falls through and the method returns normally, leaving
     * handling to the caller.
     */
    public static void rethrowCritical(Throwable t) {
        if(t instanceof VirtualMachineError) {
            throw ((VirtualMachineError) t);
        } else if(t instanceof ThreadDeath) {
            throw ((ThreadDeath) t);
        } else if(t instanceof LinkageError) {
            throw ((LinkageError) t);
        }
    }

    /**
     * Builds the same lazy as lazyWithMode with SYNCHRONIZED.
     */
    public static final <T> kotlin.Lazy<T> lazy(final kotlin.jvm.functions.Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        return kotlin.LazyKt.lazy(initializer);
    }

    /**
     * SYNCHRONIZED and PUBLICATION go through the library factory, while NONE builds
     * UnsafeLazyImpl directly, which uses no locking, so that value must be read from one thread
     * only. The default branch is reached only by a mode outside these three.
     */
    public static final <T> kotlin.Lazy<T> lazyWithMode(LazyThreadSafetyMode mode, kotlin.jvm.functions.Function0<? extends T> initializer) {
        kotlin.Lazy lazy;
        Intrinsics.checkNotNullParameter(mode, "mode");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        switch(mode) {
            case SYNCHRONIZED:
                lazy = kotlin.LazyKt.lazy(initializer);
                break;
            case PUBLICATION:
                lazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, initializer);
                break;
            case NONE:
                lazy = new kotlin.UnsafeLazyImpl<>(initializer);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return lazy;
    }

    /**
     * Clears slots from fromIndex inclusive to toIndex exclusive: fromIndex 2 and toIndex 5 null
     * slots 2, 3 and 4. When fromIndex is not below toIndex nothing changes; an index outside the
     * array throws ArrayIndexOutOfBoundsException from resetAt.
     */
    public static final <T> void resetRange(T[] $this$resetRange, int fromIndex, int toIndex) {
        Intrinsics.checkNotNullParameter($this$resetRange, "$this$resetRange");
        for(int i = fromIndex; i < toIndex; i++) {
            resetAt($this$resetRange, i);
        }
    }

    public static final <T> void resetAt(T[] $this$resetAt, int index) {
        Intrinsics.checkNotNullParameter($this$resetAt, "$this$resetAt");
        $this$resetAt[index] = null;
    }

    /**
     * The array's runtime type is Object[] whatever E is, so code that stores it in a concrete
     * array type such as String[] gets ClassCastException. Capacity 0 yields an empty array; a
     * negative capacity throws before anything is allocated.
     */
    public static final <E> E[] newArray(int capacity) {
        boolean z;
        if (capacity >= 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            return (E[]) new Object[capacity];
        }
        throw new IllegalArgumentException(("capacity must be non-negative.").toString());
    }

    /**
     * For a FlexibleType, the type isFlexible tests for, its lower bound is returned; upperBound returns the upper one. A
     * SimpleType is returned as it is, and anything else throws.
     */
    public static final SimpleType lowerBound(KotlinType $this$lowerBound) {
        Intrinsics.checkNotNullParameter($this$lowerBound, "<this>");
        UnwrappedType unwrapped = $this$lowerBound.unwrap();
        if (unwrapped instanceof kotlin.reflect.jvm.internal.impl.types.FlexibleType) {
            return ((kotlin.reflect.jvm.internal.impl.types.FlexibleType) unwrapped).getLowerBound();
        } else {
            if (unwrapped instanceof SimpleType) {
                return (SimpleType) unwrapped;
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Mirrors lowerBound for the upper bound; a simple type is both of its own bounds, so for it
     * the two methods return the same object.
     */
    public static final SimpleType upperBound(KotlinType $this$upperBound) {
        Intrinsics.checkNotNullParameter($this$upperBound, "<this>");
        UnwrappedType unwrapped = $this$upperBound.unwrap();
        if (unwrapped instanceof kotlin.reflect.jvm.internal.impl.types.FlexibleType) {
            return ((kotlin.reflect.jvm.internal.impl.types.FlexibleType) unwrapped).getUpperBound();
        } else {
            if (unwrapped instanceof SimpleType) {
                return (SimpleType) unwrapped;
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final boolean isFlexible(KotlinType $this$isFlexible) {
        Intrinsics.checkNotNullParameter($this$isFlexible, "<this>");
        return $this$isFlexible.unwrap() instanceof kotlin.reflect.jvm.internal.impl.types.FlexibleType;
    }

    public static final boolean isNotInflexible(kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility $this$isNotInflexible) {
        Intrinsics.checkNotNullParameter($this$isNotInflexible, "<this>");
        return $this$isNotInflexible != kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility.INFLEXIBLE;
    }

    /**
     * Casts without checking and without the null check its neighbours make; when isFlexible would
     * report false this throws ClassCastException, so test with isFlexible first.
     */
    public static final kotlin.reflect.jvm.internal.impl.types.FlexibleType asFlexible(KotlinType $this$asFlexible) {
        return (kotlin.reflect.jvm.internal.impl.types.FlexibleType) $this$asFlexible.unwrap();
    }

    /**
     * An enum class reports false even with FINAL modality; any modality other than FINAL also
     * gives false.
     */
    public static final boolean isFinalClass(kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor $this$isFinalClass) {
        return $this$isFinalClass.getModality() == Modality.FINAL && $this$isFinalClass.getKind() != ClassKind.ENUM_CLASS;
    }

    public static final void bindThumbnail(ThumbnailView view, HubItem.Newspaper hubItem) {
        view.setShowTitle(hubItem.getShowTitle());
        view.setShowDate(hubItem.getShowDate());
        view.setShowDownload(hubItem.getShowDownload());
        view.setMonthYearDateFormat(hubItem.getMonthYearDateFormat());
    }
}
