package app.ads;

import xm.m_2;

/**
 * Set after the first load; each e() call runs the ready action.
 */
public final class ReadyAdListener extends f5.a_2 {
    public final jn.a_2<m_2> action;

    public ReadyAdListener(jn.a_2<m_2> action) {
        super();
        this.action = action;
    }

    @Override
    public void e() {
        this.action.invoke();
    }
}
