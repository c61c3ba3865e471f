/*
 * Replaces the article rows for search results, choosing tablet or phone article layouts from the
 * flag fixed at construction, and passes every other view type to BlockHolderFactory.
 */
package app.social;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.icck.Elespectador.R;

public final class SearchBlockHolderFactory extends BlockHolderFactory
{
	public final boolean tablet;

	public SearchBlockHolderFactory(boolean tablet)
	{
		this.tablet = tablet;
	}

	@Override
	public PlaceholderViewHolder<?> createViewHolder(ViewGroup viewGroup, int viewType)
	{
		switch (viewType)
		{
			case 1:
				return ArticleCellHolder.create(viewGroup);

			// Type 2 and all six single-article feed types become one search article row; the
			// tablet flag also decides the holder class.
			case 2:
			case 101:
			case 102:
			case 103:
			case 104:
			case 105:
			case 106:
				if (tablet)
				{
					View view = LayoutInflater.from(viewGroup == null ? null : viewGroup.getContext())
							.inflate(R.layout.search_tablet_article, viewGroup, false);
					return new ArticleTextHolder(view, null);
				}
				else
				{
					View view = LayoutInflater.from(viewGroup == null ? null : viewGroup.getContext())
							.inflate(R.layout.search_phone_article, viewGroup, false);
					return new ArticleLayoutHolder(view, null);
				}

			default:
				return super.createViewHolder(viewGroup, viewType);
		}
	}
}
