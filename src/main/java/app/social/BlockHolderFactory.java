/*
 * Turns a RecyclerView view-type integer into a PlaceholderViewHolder. The holder's view is
 * inflated from a layout resource or, for type 14, assembled in code. The type ranges group the
 * rows: negative values pick a loading row, small positive values pick feed structure rows such as
 * section, channel and opinion headers, gift, page set and ad rows, 101 to 106 pick single-article
 * cells, and the 200, 300 and 400 ranges pick composite layouts. The class keeps no state, so one
 * instance can serve any number of calls. SearchBlockHolderFactory overrides createViewHolder to
 * replace some types and delegates the rest back here.
 */
package app.social;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.icck.Elespectador.R;

import app.home.CardButtonStyle;
import app.home.RecommendedCardBuilder;
import app.articlepreview.SectionHeaderViewHolder;
import androidx.core.content.ContextCompat;
import app.ui.Dimens;
import app.ui.ThemeAttrUtils;
import twocolumn.CompositeTwoColumnFourArticlesLargeSmallViewHolder;
import twocolumn.CompositeTwoColumnFourArticlesViewHolder;
import twocolumn.CompositeTwoColumnOneArticleViewHolder;
import twocolumn.CompositeTwoColumnRightImageViewHolder;
import twocolumn.CompositeTwoColumnThreeArticlesNoImageViewHolder;
import twocolumn.CompositeTwoColumnThreeArticlesViewHolder;
import twocolumn.CompositeTwoColumnThreeArticlesSmallImagesViewHolder;
import twocolumn.CompositeTwoColumnTwoArticlesNoImagesViewHolder;
import twocolumn.CompositeTwoColumnOneImageViewHolder;
import twocolumn.CompositeTwoColumnTwoArticlesViewHolder;
import twocolumn.CompositeTwoColumnTwoArticlesNoImagesAltViewHolder;
import threecolumn.CompositeThreeColumnFiveArticlesViewHolder;
import threecolumn.CompositeThreeColumnFourArticlesTwoImagesViewHolder;
import threecolumn.CompositeThreeColumnOneArticleViewHolder;
import threecolumn.CompositeThreeColumnSixArticlesViewHolder;
import threecolumn.CompositeThreeColumnThreeArticlesNoImageViewHolder;
import threecolumn.CompositeThreeColumnNoDescViewHolder;
import threecolumn.CompositeThreeColumnCenterImageViewHolder;
import threecolumn.CompositeThreeColumnTwoImagesViewHolder;
import threecolumn.CompositeThreeColumnThreeArticlesViewHolder;
import threecolumn.CompositeThreeColumnTwoArticlesCenterImageViewHolder;
import threecolumn.CompositeThreeColumnTwoArticlesLeftImageViewHolder;
import threecolumn.CompositeThreeColumnTwoArticlesNoImageViewHolder;
import threecolumn.CompositeThreeColumnTwoArticlesRightImageViewHolder;
import threecolumn.CompositeThreeColumnThreeArticlesNoImageAltViewHolder;
import fourcolumn.CompositeFourColumnEightArticlesViewHolder;
import fourcolumn.CompositeFourColumnFiveArticlesThreeImagesViewHolder;
import fourcolumn.CompositeFourColumnFourArticlesNoImagesViewHolder;
import fourcolumn.CompositeFourColumnFourArticlesTwoImagesViewHolder;
import fourcolumn.CompositeFourColumnFourArticlesTwoImagesLongViewHolder;
import fourcolumn.CompositeFourColumnFourImagesViewHolder;
import fourcolumn.CompositeFourColumnSixArticlesNoImagesViewHolder;
import fourcolumn.CompositeFourColumnCenterTwoSideViewHolder;
import fourcolumn.CompositeFourColumnCenterTwoSideOneRowViewHolder;
import fourcolumn.CompositeFourColumnNoImageTwoSideImageViewHolder;
import fourcolumn.CompositeFourColumnThreeArticlesNoImageViewHolder;
import fourcolumn.CompositeFourColumnNoImageOneSideImageViewHolder;
import fourcolumn.CompositeFourColumnNoImageTwoColumnViewHolder;
import fourcolumn.CompositeFourColumnOneImageTwoSideViewHolder;
import fourcolumn.CompositeFourColumnThreeArticlesViewHolder;
import fourcolumn.CompositeFourColumnFourArticlesNoImagesAltViewHolder;

public class BlockHolderFactory
{
	/**
	 * Each inflating branch passes attachToRoot false, so the view gets layout params from
	 * viewGroup but is not added to it; RecyclerView attaches the view itself. viewType must match
	 * one of the listed cases: anything else, for example 0, -1 or 13, reaches the default and
	 * throws IllegalArgumentException with a message such as "13 not implemented".
	 */
	public PlaceholderViewHolder createViewHolder(ViewGroup viewGroup, int viewType)
	{
		// Exactly one case assigns this; every case ends in break and the default throws, so the
		// variable is definitely set when the method returns.
		PlaceholderViewHolder viewHolder;

		switch (viewType)
		{
			// The three loading types below differ only in the layout they inflate; all of them
			// bind through LoadingViewHolder, so a change to that holder affects every loading
			// row.
			case -4:
			{
				View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_loading_manual, viewGroup, false);
				viewHolder = new LoadingViewHolder(view);
				break;
			}

			case -3:
			{
				View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_loading_full, viewGroup, false);
				viewHolder = new LoadingViewHolder(view);
				break;
			}

			case -2:
			{
				View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listview_loading, viewGroup, false);
				viewHolder = new LoadingViewHolder(view);
				break;
			}

			// Type 14 has no layout resource: a builder receives the add calls in the order title,
			// subtitle, image, second title, second text and button, and its LinearLayout is read
			// only after the last of them.
			case 14:
			{
				// The recommended card is built in code; the trailing ints are default-argument masks
				Context context = viewGroup.getContext();
				RecommendedCardBuilder builder = new RecommendedCardBuilder(context, 0, 0, false, 6);
				// The title colour resolves a theme attribute and so follows the current theme,
				// while the subtitle uses the fixed colour resource grey_15.
				RecommendedCardBuilder.addTitle(builder, R.string.recommended, Dimens.dp(0), Dimens.dp(0), Dimens.dpFloat(28),
						Typeface.create("sans-serif-black", Typeface.NORMAL), ThemeAttrUtils.resolveColor(context, R.attr.feedCardTitleTextColor), 3,
						0, 0, 0, 896);
				RecommendedCardBuilder.addText(builder, R.string.newsfeed_recommended_card_subtitle, 0, Dimens.dp(30),
						ContextCompat.getColor(context, R.color.grey_15), 3, 0, 0, 0, 0, 0, 0.0F, 0, 3968);
				// These three values are computed before the image is added but are used only by
				// the second addText call further down.
				int topMargin = Dimens.dp(10);
				int maxWidth = Dimens.dp(300);
				int textColor = ContextCompat.getColor(builder.context, R.color.grey_30);
				RecommendedCardBuilder.addImage(builder, R.drawable.newsfeed_recommended_card_image, 0, Dimens.dp(20), 0, 0, 24);
				// The second title, the second text and the button are the only parts given view
				// ids, which lets code outside the builder find them by id once the card exists.
				RecommendedCardBuilder.addTitle(builder, R.string.newsfeed_recommended_card_empty, Dimens.dp(0), Dimens.dp(10), 0.0F, null,
						ThemeAttrUtils.resolveColor(builder.context, R.attr.feedCardTitleTextColor), 0, 0, 0,
						R.id.newsfeed_recommended_card_second_title, 472);
				RecommendedCardBuilder.addText(builder, R.string.newsfeed_recommended_card_empty_description, 0, topMargin, textColor, 0, 0, 0, maxWidth, 0, 0,
						0.0F, R.id.newsfeed_recommended_card_second_text, 1904);
				RecommendedCardBuilder.addButton(builder, R.string.onboarding_choose_interests, 0, Dimens.dp(20), CardButtonStyle.DEFAULT, 0, 0,
						R.id.newsfeed_recommended_card_button, 48);
				LinearLayout layout = builder.layout;
				int padding = Dimens.dp(16);
				layout.setPadding(padding, padding, padding, padding);
				// The card background comes from the theme attribute feedCardBackground. getColor
				// falls back to -1, which as an ARGB int is opaque white, when the theme does not
				// define it. recycle must follow the read so the system can reuse the TypedArray.
				TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.feedCardBackground});
				int color = array.getColor(0, -1);
				array.recycle();
				layout.setBackgroundColor(color);
				// setElevation takes pixels as a float, so the 2dp amount is converted first; the
				// elevation gives the card its shadow.
				layout.setElevation(Dimens.dpFloat(2));
				// The holder wraps the built LinearLayout directly, with no inflation step.
				viewHolder = new RecommendedCardHolder(layout);
				break;
			}

			case 24:
			{
				Context context = null;
				View view = LayoutInflater.from(viewGroup != null ? viewGroup.getContext() : context)
						.inflate(R.layout.section_header, viewGroup, false);
				viewHolder = new SectionHeaderViewHolder(view);
				break;
			}

			case 25:
			{
				View view = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.article_homefeed_section_interests, viewGroup, false);
				InterestsViewHolder interestsHolder = new InterestsViewHolder(view);
				// The interests row scrolls sideways through a horizontal, non-reversed layout
				// manager; a RecyclerView with no layout manager lays out no children, so it has
				// to be set here.
				interestsHolder.recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext(), LinearLayoutManager.HORIZONTAL, false));
				// The adapter is created per holder and given the holder itself plus
				// DIFF_CALLBACK, so interests rows never share an adapter instance.
				interestsHolder.recyclerView.setAdapter(new InterestAdapter(interestsHolder, InterestsViewHolder.DIFF_CALLBACK));
				viewHolder = interestsHolder;
				break;
			}

			// Types 1, 10 and 12 produce the same holder from the same layout, so at creation time
			// they cannot be told apart.
			case 1:
			case 10:
			case 12:
			{
				View view = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.article_homefeed_section, viewGroup, false);
				viewHolder = new HomeFeedSectionViewHolder(view);
				break;
			}

			case 2:
				// This case inflates through ViewInflater with the parent passed twice, as do all
				// composite cases from 201 upward. Type 106 uses the same article_flow_article
				// layout through LayoutInflater, but with a different holder class.
				viewHolder = new ArticleFlowArticleViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_flow_article, viewGroup, false));
				break;

			case 3:
				viewHolder = new ChannelHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.channel_header, viewGroup, false));
				break;

			case 4:
				viewHolder = new OpinionHeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.opinion_header, viewGroup, false));
				break;

			case 5:
				viewHolder = new SearchNothingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_nothing, viewGroup, false));
				break;

			case 6:
				viewHolder = new FlowEndStreamViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flow_end_stream, viewGroup, false));
				break;

			case 7:
				viewHolder = new GiftViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.campaign_issue_gift, viewGroup, false));
				break;

			case 8:
				viewHolder = new PageSetViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_flow_page_set, viewGroup, false));
				break;

			case 9:
				viewHolder = new AdBlockViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pr_adblock, viewGroup, false));
				break;

			case 11:
			{
				View view = LayoutInflater.from(viewGroup.getContext())
						.inflate(R.layout.article_homefeed_section_continue, viewGroup, false);
				viewHolder = new HomeFeedSectionContinueViewHolder(view, null);
				break;
			}

			case 101:
				// Types 101 to 106 are the single-article feed cells; SearchBlockHolderFactory
				// replaces all six, together with type 2, with its own article layouts.
				viewHolder = new AnchorArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_homefeed_anchor, viewGroup, false));
				break;

			case 102:
				viewHolder = new SmallArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_homefeed_small, viewGroup, false));
				break;

			case 103:
				viewHolder = new CompactArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_homefeed_compact, viewGroup, false));
				break;

			case 104:
				viewHolder = new CompactImageArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_homefeed_compact_image, viewGroup, false));
				break;

			case 105:
				viewHolder = new InvertArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_homefeed_invert, viewGroup, false));
				break;

			case 106:
				viewHolder = new HomeFeedFlowArticleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.article_flow_article, viewGroup, false));
				break;

			case 201:
				// Composite types follow one pattern: the hundreds digit matches the column count
				// in the layout name (2xx two columns, 3xx three, 4xx four), and each type has its
				// own holder class.
				viewHolder = new CompositeTwoColumnTwoArticlesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_2articles, viewGroup, false));
				break;

			case 202:
				viewHolder = new CompositeTwoColumnOneArticleViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_1article, viewGroup, false));
				break;

			case 203:
				viewHolder = new CompositeTwoColumnTwoArticlesNoImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_2articles_no_images, viewGroup, false));
				break;

			case 204:
				viewHolder = new CompositeTwoColumnThreeArticlesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_3articles, viewGroup, false));
				break;

			case 205:
				viewHolder = new CompositeTwoColumnFourArticlesLargeSmallViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_4articles_1large_2small_images, viewGroup, false));
				break;

			case 206:
				viewHolder = new CompositeTwoColumnThreeArticlesSmallImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_3articles_2small_images, viewGroup, false));
				break;

			case 207:
				viewHolder = new CompositeTwoColumnFourArticlesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_4articles, viewGroup, false));
				break;

			case 208:
				viewHolder = new CompositeTwoColumnRightImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_1article_right_image, viewGroup, false));
				break;

			case 209:
				viewHolder = new CompositeTwoColumnOneImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_2articles_1image, viewGroup, false));
				break;

			case 210:
				viewHolder = new CompositeTwoColumnThreeArticlesNoImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_3articles_no_image, viewGroup, false));
				break;

			case 211:
				// Inflates the same layout as type 203 but binds through a separate holder class,
				// so the two can differ in binding while sharing markup.
				viewHolder = new CompositeTwoColumnTwoArticlesNoImagesAltViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_2column_2articles_no_images, viewGroup, false));
				break;

			case 301:
				viewHolder = new CompositeThreeColumnThreeArticlesNoImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_3articles_no_image, viewGroup, false));
				break;

			case 302:
				viewHolder = new CompositeThreeColumnNoDescViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_3articles_no_image_first_no_desc, viewGroup, false));
				break;

			case 303:
				viewHolder = new CompositeThreeColumnThreeArticlesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_3articles, viewGroup, false));
				break;

			case 304:
				viewHolder = new CompositeThreeColumnCenterImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_3articles_center_image, viewGroup, false));
				break;

			case 305:
				viewHolder = new CompositeThreeColumnTwoImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_3articles_2images, viewGroup, false));
				break;

			case 306:
				viewHolder = new CompositeThreeColumnOneArticleViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_1article, viewGroup, false));
				break;

			case 307:
				viewHolder = new CompositeThreeColumnTwoArticlesNoImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_2articles_no_image, viewGroup, false));
				break;

			case 308:
				viewHolder = new CompositeThreeColumnTwoArticlesRightImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_2articles_right_image, viewGroup, false));
				break;

			case 309:
				viewHolder = new CompositeThreeColumnTwoArticlesLeftImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_2articles_left_image, viewGroup, false));
				break;

			case 310:
				viewHolder = new CompositeThreeColumnTwoArticlesCenterImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_2articles_center_image, viewGroup, false));
				break;

			case 311:
				viewHolder = new CompositeThreeColumnFourArticlesTwoImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_4articles_2images, viewGroup, false));
				break;

			case 312:
				viewHolder = new CompositeThreeColumnFiveArticlesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_5articles, viewGroup, false));
				break;

			case 313:
				viewHolder = new CompositeThreeColumnSixArticlesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_6articles, viewGroup, false));
				break;

			case 314:
				// Same layout as type 301, with a separate holder class.
				viewHolder = new CompositeThreeColumnThreeArticlesNoImageAltViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_3column_3articles_no_image, viewGroup, false));
				break;

			case 401:
				viewHolder = new CompositeFourColumnThreeArticlesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_3articles, viewGroup, false));
				break;

			case 402:
				viewHolder = new CompositeFourColumnFourArticlesNoImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_4articles_noimages, viewGroup, false));
				break;

			case 403:
				viewHolder = new CompositeFourColumnFourImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_4articles_4images, viewGroup, false));
				break;

			case 404:
				viewHolder = new CompositeFourColumnOneImageTwoSideViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_3articles_one_image_2_side, viewGroup, false));
				break;

			case 405:
				viewHolder = new CompositeFourColumnFiveArticlesThreeImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_5articles_3images, viewGroup, false));
				break;

			case 406:
				viewHolder = new CompositeFourColumnFourArticlesTwoImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_4articles_2images, viewGroup, false));
				break;

			case 407:
				viewHolder = new CompositeFourColumnFourArticlesTwoImagesLongViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_4articles_2images_long, viewGroup, false));
				break;

			case 408:
				viewHolder = new CompositeFourColumnEightArticlesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_8articles_8images, viewGroup, false));
				break;

			case 409:
				viewHolder = new CompositeFourColumnSixArticlesNoImagesViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_6articles_no_images, viewGroup, false));
				break;

			case 410:
				viewHolder = new CompositeFourColumnCenterTwoSideViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_3articles_center_2_side, viewGroup, false));
				break;

			case 411:
				viewHolder = new CompositeFourColumnCenterTwoSideOneRowViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_3articles_center_2_side_one_row, viewGroup, false));
				break;

			case 412:
				viewHolder = new CompositeFourColumnThreeArticlesNoImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_3articles_no_image, viewGroup, false));
				break;

			case 413:
				viewHolder = new CompositeFourColumnNoImageTwoSideImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_3articles_no_image_2_side_image, viewGroup, false));
				break;

			case 414:
				viewHolder = new CompositeFourColumnNoImageOneSideImageViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_3articles_no_image_one_side_image, viewGroup, false));
				break;

			case 415:
				viewHolder = new CompositeFourColumnNoImageTwoColumnViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_3articles_no_image_2_column, viewGroup, false));
				break;

			case 416:
				// Same layout as type 402, with a separate holder class.
				viewHolder = new CompositeFourColumnFourArticlesNoImagesAltViewHolder(ViewInflater.inflate(viewGroup, R.layout.article_composite_4column_4articles_noimages, viewGroup, false));
				break;

			// The two highest types sit at Integer.MAX_VALUE - 1 and Integer.MAX_VALUE, far above
			// every numbered block range, so they cannot collide with it.
			case 2147483646:
				viewHolder = new DebugStringViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.debug_string_block, viewGroup, false));
				break;

			// Types with no case here never reach this holder; they throw in the default branch
			// instead.
			case 2147483647:
				viewHolder = new UnknownBlockViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unknown_block, viewGroup, false));
				break;

			default:
				throw new IllegalArgumentException(viewType + " not implemented");
		}

		return viewHolder;
	}
}
