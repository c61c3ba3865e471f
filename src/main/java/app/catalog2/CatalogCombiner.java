/*
 * Adapts a snapshot stream: for each snapshot, apply builds a single that runs CatalogCombineTask
 * with the owning controller, that snapshot, and the four maps and two lists given at
 * construction. Every task gets these same map and list objects.
 */
package app.catalog2;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import io.reactivex.internal.operators.single.SingleFromCallable;

import io.reactivex.schedulers.Schedulers;

public final class CatalogCombiner implements io.reactivex.functions.Function {
    public final List listA;
    public final List listB;
    public final HashMap mapA;
    public final HashMap mapB;
    public final HashMap mapC;
    public final HashMap mapD;
    public final SmartFlowController owner;

    public CatalogCombiner(SmartFlowController smartFlowController, HashMap mapA, HashMap mapB, List listA, HashMap mapC, HashMap mapD, List listB) {
        this.owner = smartFlowController;
        this.mapA = mapA;
        this.mapB = mapB;
        this.listA = listA;
        this.mapC = mapC;
        this.mapD = mapD;
        this.listB = listB;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        SmartFlowController smartFlowController = this.owner;
        HashMap mapA = this.mapA;
        HashMap mapB = this.mapB;
        List listA = this.listA;
        HashMap mapC = this.mapC;
        HashMap mapD = this.mapD;
        List listB = this.listB;
        bk.Snapshot snapshot = (bk.Snapshot) obj;
        Objects.requireNonNull(smartFlowController);
        // The task runs when the single is subscribed; observeOn only moves delivery of its result
        // to the computation scheduler.
        return new SingleFromCallable<>(new CatalogCombineTask(smartFlowController, snapshot, mapA, mapB, listA, mapC, mapD, listB)).observeOn(Schedulers.computation());
    }
}
