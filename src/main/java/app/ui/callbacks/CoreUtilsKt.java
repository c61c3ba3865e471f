package app.ui.callbacks;

import com.evsanor.dravino.android.publications.model.HubItem;
import com.evsanor.dravino.android.v2.thumbnail.view.ThumbnailView;

import kn.h_2;

import kotlin.LazyThreadSafetyMode;
import kotlin.NoWhenBranchMatchedException;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

import np.b0_2;
import np.e1_2;
import np.i0_2;

import yp.r0_2;

/**
 * Static helpers written as Kotlin extension functions; each parameter named $this$... is the
 * receiver.
 */
public class CoreUtilsKt {

    public static final yp.y_2 createScope(bn.f_2 context) {
        int key = r0_2.X;
        // add a job only when the context has none
        bn.f_2 scopeContext = context.get(r0_2.b_2.a) == null ? context.plus(o.c_2.a(null, 1, null)) : context;
        return new aq.c_2(scopeContext);
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable returns
     * normally so the caller can handle it.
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
     * Builds the same xm.j_2 as lazyWithMode with SYNCHRONIZED.
     */
    public static final <T> xm.d_2<T> lazy(final jn.a_2<? extends T> initializer) {
        h_2.e(initializer, "initializer");
        return new xm.j_2<>(initializer, null, 2);
    }

    public static final <T> xm.d_2<T> lazyWithMode(LazyThreadSafetyMode mode, jn.a_2<? extends T> initializer) {
        xm.d_2 lazy;
        h_2.e(mode, "mode");
        h_2.e(initializer, "initializer");
        switch(mode) {
            case SYNCHRONIZED:
                lazy = new xm.j_2<>(initializer, null, 2);
                break;
            case PUBLICATION:
                lazy = new xm.i_2<>(initializer);
                break;
            case NONE:
                lazy = new xm.n_2<>(initializer);
                break;
            default:
                // Only reached for a mode outside the three constants.
                throw new NoWhenBranchMatchedException();
        }
        return lazy;
    }

    /**
     * Clears from fromIndex inclusive to toIndex exclusive: (2, 5) clears 2, 3 and 4. If fromIndex
     * >= toIndex nothing happens. An index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final <T> void resetRange(T[] $this$resetRange, int fromIndex, int toIndex) {
        h_2.e($this$resetRange, "$this$resetRange");
        for(int i = fromIndex; i < toIndex; i++) {
            resetAt($this$resetRange, i);
        }
    }

    public static final <T> void resetAt(T[] $this$resetAt, int index) {
        h_2.e($this$resetAt, "$this$resetAt");
        $this$resetAt[index] = null;
    }

    /**
     * Capacity 0 gives an empty array, and a negative capacity throws IllegalArgumentException.
     * The result is really an Object[], so assigning it to a concrete type such as String[] throws
     * ClassCastException.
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
     * For np.v_2, the type isFlexible tests for, the b field is returned; upperBound returns c. An
     * i0_2 is returned as it is, and anything else throws.
     */
    public static final i0_2 lowerBound(b0_2 $this$lowerBound) {
        h_2.e($this$lowerBound, "<this>");
        e1_2 unwrapped = $this$lowerBound.M0();
        if (unwrapped instanceof np.v_2) {
            return ((np.v_2) unwrapped).b;
        } else {
            if (unwrapped instanceof i0_2) {
                return (i0_2) unwrapped;
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final i0_2 upperBound(b0_2 $this$upperBound) {
        h_2.e($this$upperBound, "<this>");
        e1_2 unwrapped = $this$upperBound.M0();
        if (unwrapped instanceof np.v_2) {
            return ((np.v_2) unwrapped).c;
        } else {
            if (unwrapped instanceof i0_2) {
                return (i0_2) unwrapped;
            }
            throw new NoWhenBranchMatchedException();
        }
    }

    public static final boolean isFlexible(b0_2 $this$isFlexible) {
        h_2.e($this$isFlexible, "<this>");
        return $this$isFlexible.M0() instanceof np.v_2;
    }

    public static final boolean isNotInflexible(oo.s_2 $this$isNotInflexible) {
        h_2.e($this$isNotInflexible, "<this>");
        return $this$isNotInflexible != oo.s_2.INFLEXIBLE;
    }

    /**
     * Unchecked cast that throws ClassCastException unless isFlexible is true for the receiver.
     */
    public static final np.v_2 asFlexible(b0_2 $this$asFlexible) {
        return (np.v_2) $this$asFlexible.M0();
    }

    public static final boolean isFinalClass(yn.c_2 $this$isFinalClass) {
        // Enum classes are excluded even when their modality is FINAL.
        return $this$isFinalClass.k() == Modality.FINAL && $this$isFinalClass.i() != ClassKind.ENUM_CLASS;
    }

    public static final void bindThumbnail(ThumbnailView view, HubItem.Newspaper hubItem) {
        view.setShowTitle(hubItem.getShowTitle());
        view.setShowDate(hubItem.getShowDate());
        view.setShowDownload(hubItem.getShowDownload());
        view.setMonthYearDateFormat(hubItem.getMonthYearDateFormat());
    }
}
