package ui.publications;

import common.Resource;

import java.util.List;

import jn.l_2;

import kn.h_2;
import kn.j_2;

import xm.m_2;

/**
 * Replaces the selection with the loaded favorites, refreshes the bar, then rebuilds the list.
 */
public final class FavoritesLoadedCallback extends j_2 implements l_2 {

    public final PublicationsViewModel owner;


    public FavoritesLoadedCallback(PublicationsViewModel publicationsViewModel) {
        super(1);
        this.owner = publicationsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        h_2.e(resource, "it");
        List list = (List) resource.getData();
        // Null data leaves the selection and the list untouched.
        if (list != null) {
            PublicationsViewModel publicationsViewModel = this.owner;
            publicationsViewModel.selected.clear();
            publicationsViewModel.selected.addAll(list);
            publicationsViewModel.updateBottomBar();
            publicationsViewModel.loadPublications();
        }
        return m_2.a;
    }
}
