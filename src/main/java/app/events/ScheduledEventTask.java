/*
 * Captures values for one deferred call, with the constructor deciding the field types: an
 * instance built with an h_2 source works through b(), and one built with two strings and a c0_2
 * works through d(), which hands them with delayMillis to the c9.a_2 obtained from its argument.
 */
package app.events;

import h9.c0_2;

import t4.r_2;

import app.events.h_2;

public final class ScheduledEventTask implements b5.a_2.a_3, y9.a_2.a_3 {

    public final Object source;
    public final Object items;
    public final Object argument;
    public final long delayMillis;

    public ScheduledEventTask(h_2 source, Iterable items, r_2 argument, long delayMillis) {
        this.source = source;
        this.items = items;
        this.argument = argument;
        this.delayMillis = delayMillis;
    }

    public ScheduledEventTask(String source, String items, long delayMillis, c0_2 argument) {
        this.source = source;
        this.items = items;
        this.delayMillis = delayMillis;
        this.argument = argument;
    }

    @Override
    public Object b() {
        h_2 source = (h_2) this.source;
        Iterable items = (Iterable) this.items;
        r_2 argument = (r_2) this.argument;
        long delayMillis = this.delayMillis;

        // S receives items before Y receives argument and source.g.a() plus delayMillis, so a
        // delay of 0 passes that value unchanged; b() always returns null.
        source.c.S(items);
        source.c.Y(argument, source.g.a() + delayMillis);

        return null;
    }

    @Override
    public void d(y9.b_2 item) {
        String source = (String) this.source;
        String items = (String) this.items;
        long delayMillis = this.delayMillis;
        c0_2 argument = (c0_2) this.argument;

        ((c9.a_2) item.get()).c(source, items, delayMillis, argument);
    }
}
