package ui.publications;

import common.Resource;

import jn.l_2;

import kn.h_2;
import kn.j_2;

import xm.m_2;

/**
 * Reruns loadPublications whenever the categories loader reports. The resource itself is not used.
 */
public final class CategoriesReloadCallback extends j_2 implements l_2 {

    public final PublicationsViewModel owner;

    public CategoriesReloadCallback(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.owner = publicationsViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        h_2.e((Resource) obj, "it");
        this.owner.loadPublications();
        return m_2.a;
    }
}
