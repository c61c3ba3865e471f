/*
 * Serves as the RxJava Function for ten mappings: each constructor fixes a branch number and two
 * context objects, and apply casts them back to turn the incoming value into the next one. Some
 * branches return plain values, such as a Uri, a list of CatalogItems or a
 * PublicationsSearchResult. Others return a new Single or Observable, such as the presenter's zip
 * of user, account and bundle loads, an external-auth request, a billing SingleCreate or a catalog
 * search. Branches 1 and 7 change the objects they were built with, the Uri.Builder and the card
 * list, and hand them back.
 */
package app.fensator;

import app.mapping.BlobCursorMapper;

import android.net.Uri;
import android.text.TextUtils;

import feed.ArticleToolsBlock2;
import feed.ProfileFeedProvider;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.dravino.android.banners.model.TrialEligibilityResponse;
import com.evsanor.dravino.android.core.Service;
import com.evsanor.dravino.android.core.catalog.CatalogItem;
import com.evsanor.dravino.android.core.catalog.NewspaperFilter;
import com.evsanor.dravino.android.core.net.ApiRequest;
import com.evsanor.dravino.android.publications.model.Document;
import com.evsanor.dravino.android.publications.model.PubHubConfiguration;
import com.evsanor.dravino.android.publications.model.PubHubConfigurationKt;
import com.evsanor.dravino.android.publications.model.PublicationsSearchResult;
import com.evsanor.dravino.android.publications.model.Region;
import com.evsanor.dravino.android.publications.model.RegionsInfo;
import com.evsanor.dravino.android.publications.model.Section;
import com.evsanor.dravino.android.publications.model.Sort;
import com.evsanor.dravino.android.publications.model.Type;

import app.content.CatalogHolder;
import app.content.CatalogLoader;
import app.content.FeaturedContentViewModel;
import app.content.FilterController;
import app.content.FilterFactory;

import app.articles.Article;
import app.articles.ArticleReference;

import feed.ArticleCard;
import feed.ArticleItem;

import articles.ArticleParser;

import io.piano.android.id.models.PianoIdToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;

import io.reactivex.internal.operators.observable.ObservableFromCallable;
import io.reactivex.internal.operators.observable.ObservableJust;

import app.catalog2.CatalogFilters;
import app.catalog2.RegionEntry;

import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleJust;

import app.injection.AppContext;

import catalog.BackgroundCallable;

import billing.BillingHelper;

import app.callbacks4.KeyedSelector;
import app.callbacks4.SubscriptionRepository;

import tb.FeatureToggles;
import com.evsanor.dravino.android.core.Resource;

import io.reactivex.functions.Function;

import io.reactivex.Single;

import kotlin.text.StringsKt;

import app.callbacks5.TaggedCallback;

import app.content.PublicationEntry;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;



/**
 * Maps the result of a request; {@code type} selects which mapping applies.
 */
public final class ResultMapper implements Function {
  /**
   * Branch number set by the constructor; 0 to 4 and 6 to 9 have cases in apply, and 5 reaches the
   * code after the switch.
   */
  public final int type;
  public final Object input;
  /**
   * Which object sits in owner and which in input differs per constructor, so apply reads them
   * only through the branch number.
   */
  public final Object owner;

  public ResultMapper(app.fensator.FensaTorPresenter presenter, Service service) {
    type = 0;
    owner = presenter;
    input = service;
  }

  public ResultMapper(FilterController controller, NewspaperFilter newspaperFilter) {
    type = 5;
    owner = controller;
    input = newspaperFilter;
  }

  public ResultMapper(NewspaperFilter newspaperFilter, CatalogLoader catalogLoader) {
    type = 4;
    owner = newspaperFilter;
    input = catalogLoader;
  }

  public ResultMapper(Service service, PianoIdToken piano) {
    type = 3;
    input = service;
    owner = piano;
  }

  public ResultMapper(Service service, CatalogHolder holder) {
    type = 6;
    input = service;
    owner = holder;
  }

  public ResultMapper(ArticleToolsBlock2 block, List articleList) {
    type = 7;
    owner = block;
    input = articleList;
  }

  public ResultMapper(Uri.Builder builder, Matcher matcher) {
    type = 1;
    owner = builder;
    input = matcher;
  }

  public ResultMapper(BillingHelper billingRepository,
      List skuList) {
    type = 2;
    owner = billingRepository;
    input = skuList;
  }

  public ResultMapper(NewspaperFilter newspaperFilter, publications.ContentSearchViewModel viewModel) {
    type = 9;
    owner = newspaperFilter;
    input = viewModel;
  }

  public ResultMapper(ProfileFeedProvider provider, List feed) {
    type = 8;
    owner = provider;
    input = feed;
  }

  @Override
  public final Object apply(Object o) {
    switch (type) {
      case 0: {
        final app.fensator.FensaTorPresenter presenter = (app.fensator.FensaTorPresenter) owner;
        Service service = (Service) input;
        TrialEligibilityResponse trialEligibilityResponse = (TrialEligibilityResponse) o;
        Single userSource = presenter.userStore.load(service, true, true);
        // A null response fails here with a NullPointerException, which the presenter's
        // SingleFlatMap delivers as an error.
        Objects.requireNonNull(trialEligibilityResponse, "item is null");
        // The promo code from the eligibility response selects the account load, and TUPLE_BUILDER
        // combines the four results in the order listed.
        return Single.zip(
            userSource,
            new SingleJust<>(trialEligibilityResponse),
            presenter.accountStore.load(service, trialEligibilityResponse.promoCode),
            SubscriptionRepository.observeBundleAccess(service),
            BlobCursorMapper.TUPLE_BUILDER);
      }

      case 1:
        final Uri.Builder result = (Uri.Builder) owner;
        final Matcher matcher = (Matcher) input;
        final JsonElement jsonElement = (JsonElement) o;
        // A JSON null leaves the builder untouched, so the caller still gets a Uri, only without
        // the open path or query.
        if (!jsonElement.isJsonNull()) {
          result.path("open");
          result.appendQueryParameter("cid", jsonElement.getAsJsonObject().get("CID").getAsString());
          // Group 3 becomes the date only when it is non-empty and all digits: 42 is added, while
          // 4a2 or a missing group is skipped. The empty check matters because isDigitsOnly is
          // true for an empty string.
          if (!TextUtils.isEmpty(matcher.group(3)) && TextUtils.isDigitsOnly(matcher.group(3)))
            result.appendQueryParameter("date", matcher.group(3));
        }
        return result.build();

      case 2:
        // TaggedCallback gets the captured helper and SKU list plus the incoming map, and serves
        // as the source of the created Single.
        return new SingleCreate<>(new TaggedCallback((BillingHelper) owner, (List) input, (Map) o));

      case 3: {
        Service service = (Service) input;
        PianoIdToken piano = (PianoIdToken) owner;
        String recipientKey = (String) o;
        // With no PianoIdToken, token is written as JSON null, as user always is.
        String pianoToken = piano == null ? null : piano.a;
        JsonObject data = new JsonObject();
        data.addProperty("token", pianoToken);
        data.addProperty("source", "PIANOID");
        data.add("user", null);
        // Resulting body: Key set to recipientKey, and Data holding token, source PIANOID and
        // user.
        JsonObject body = new JsonObject();
        body.addProperty("Key", recipientKey);
        body.add("Data", data);
        ApiRequest request = new ApiRequest(service, "ExternalAuth/AuthorizeExtAuth");
        request.setBody(body);
        return request.execute().map(new KeyedSelector(recipientKey, 0));
      }

      case 6: {
        Service service = (Service) input;
        final CatalogHolder holder = (CatalogHolder) owner;
        List codes = (List) o;
        // An empty code list skips the search and yields an empty list at once.
        if (codes.isEmpty()) {
          return new SingleJust<>(EmptyList.INSTANCE);
        }
        // the sort order comes from the first pub hub section that shows categories
        Iterator<Section> iterator = PubHubConfiguration.Companion.getPubHubConfiguration().getItems()
            .iterator();
        Section categoriesSection = null;
        while (iterator.hasNext()) {
          Section section = iterator.next();
          if (CollectionsKt.listOf(Type.Categories).contains(section.getType())) {
            categoriesSection = section;
            break;
          }
        }
        Sort sort;
        NewspaperFilter.SortType sortType;
        // With no Categories section, or one without a sort, sortType stays null and the filter
        // falls back to Rate.
        if (categoriesSection != null && (sort = categoriesSection.getSort()) != null) {
          sortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort);
        } else {
          sortType = null;
        }
        // The filter limits the search to the given codes and to this single service.
        final NewspaperFilter filter = new NewspaperFilter(NewspaperFilter.Type.All, "",
            sortType == null ? NewspaperFilter.SortType.Rate : sortType,
            null, 0, null, null, null,
            null, null, null, false, null,
            null, null, false, false, false,
            0, 0, false, null, false,
            false, null, codes, null, Collections.singletonList(service),
            null, null, null, null, -167772168);
        return holder.catalogLazy.getValue().search(filter).map(new FilterFactory(filter, 2));
      }

      case 4: {
        final NewspaperFilter filter = (NewspaperFilter) owner;
        final CatalogLoader catalog = (CatalogLoader) input;
        List<PublicationEntry> publications = (List<PublicationEntry>) o;
        List<CatalogItem> items = new ArrayList<>();
        // Entries whose cid the publication store cannot find are dropped, and the rest keep the
        // input order, so three entries with one unknown cid give two items.
        for (PublicationEntry e : publications) {
          CatalogItem item = catalog.publicationStore.getValue().find(e.cid);
          if (item != null)
            items.add(item);
        }
        // Only the item list is filled; the three side lists are empty, and the region and
        // edition-type slots are null.
        return new PublicationsSearchResult(filter, new Resource.Success(items, false, 2), EmptyList.INSTANCE,
            EmptyList.INSTANCE, EmptyList.INSTANCE, null, null);
      }

      case 7: {
        final ArticleToolsBlock2 block = (ArticleToolsBlock2) owner;
        final List cards = (List) input;
        JsonElement response = (JsonElement) o;
        JsonElement articles = response.getAsJsonObject().get("Articles");
        // When Articles is not an array, the cards come back unchanged.
        if (articles.isJsonArray()) {
          JsonArray articleArray = articles.getAsJsonArray();
          block.fillArticles(articleArray, 1, 1);
          if (articleArray.size() > 0) {
            // Articles are indexed by Id; one that fails to parse is printed and left out, and a
            // repeated Id keeps the last parsed copy.
            HashMap articlesById = new HashMap<>(articleArray.size());
            for (JsonElement articleElement : articleArray) {
              try {
                articlesById.put(articleElement.getAsJsonObject().get("Id").getAsString(),
                    ArticleParser.parse(articleElement.getAsJsonObject()));
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            }
            // attach the loaded articles to the cards that reference them
            for (ArticleItem item : (List<ArticleItem>) cards) {
              if (item instanceof ArticleCard) {
                ArticleCard card = (ArticleCard) item;
                Article article = card.article;
                // A card is linked only when its related list exists, and then each of its
                // references whose id was loaded adds that article to the list.
                if (article.relatedArticles != null) {
                  for (ArticleReference reference : article.references) {
                    if (articlesById.containsKey(reference.id)) {
                      Article related = (Article) articlesById.get(reference.id);
                      if (related != null) {
                        // Every card that references an id shares the same parsed Article, so its
                        // reference type ends up as set by the last such card.
                        related.setReferenceType(reference.type);
                        card.article.relatedArticles.add(related);
                      }
                    }
                  }
                }
              }
            }
          }
        }
        // The input list itself is returned, now with related articles attached.
        return cards;
      }

      case 9: {
        // A publications search's page (publications.ContentSearchViewModel): the cids found are looked
        // up in the catalog of the filter's service; cids the catalog doesn't hold are dropped, the rest
        // keep the search's order.
        final NewspaperFilter filter = (NewspaperFilter) owner;
        List<yd.PublicationRef> refs = (List<yd.PublicationRef>) o;
        // With no service in the filter, the lookup is made with a null name.
        Service service = filter.services.isEmpty() ? null : filter.services.get(0);
        String serviceName = service == null ? null : service.getName();
        List<CatalogItem> items = new ArrayList<>();
        for (yd.PublicationRef ref : refs) {
          CatalogItem item = AppContext.get().getCatalogRepository().find(serviceName, ref.cid);
          if (item != null)
            items.add(item);
        }
        return items;
      }

      case 8: {
        final ProfileFeedProvider holder = (ProfileFeedProvider) owner;
        final List feed = (List) input;
        final List response = (List) o;
        // With the toggle off, the response passes through unchanged, and a null response fails on
        // the next line.
        if (!FeatureToggles.isEnabled()) {
          Objects.requireNonNull(response, "item is null");
          return new ObservableJust<>(response);
        }
        // With the toggle on, BackgroundCallable gets the provider, the captured feed and the
        // response, and is subscribed on the main thread.
        return new ObservableFromCallable<>(new BackgroundCallable(holder, feed, response))
            .subscribeOn(AndroidSchedulers.mainThread());
      }
    }

    // Branch 5, built with a FilterController, has no case and continues here to assemble a full
    // search result.
    final FilterController controller = (FilterController) owner;
    final NewspaperFilter filter = (NewspaperFilter) input;
    List serverResponse = (List) o;
    // Each of the group, category and language lists stays empty unless the controller's matching
    // load flag is set.
    List g = controller.loadGroups ? controller.getCatalogRepository().getGroups(filter) : EmptyList.INSTANCE;
    List c = controller.loadCategories ? controller.getCatalogRepository().getEntries(filter, false, false)
        : EmptyList.INSTANCE;
    List l = controller.loadLanguages ? controller.getCatalogRepository().getLanguages(filter) : EmptyList.INSTANCE;
    RegionsInfo regions = null;

    // Regions are computed only when region loading is on and the filter has a country; otherwise
    // they stay null.
    if (controller.loadRegions && filter.country != null) {
      List<RegionEntry> rl = AppContext.get().getCatalogRepository().getEntries(filter, true, false);
      NewspaperFilter regionFilter;

      // A country with exactly one region and none chosen is stepped into: that region is set on a
      // cloned filter and its sub-entries are fetched. For example, a country whose one region
      // holds three sub-regions yields those three under that region's name.
      if (rl.size() == 1 && filter.region == null) {
        regionFilter = filter.clone();
        regionFilter.region = rl.get(0);
        rl = AppContext.get().getCatalogRepository().getEntries(regionFilter, true, false);
      } else {
        regionFilter = filter;
      }

      // A single entry, or none, after that step gives no RegionsInfo.
      if (rl.size() > 1) {
        String name = regionFilter.region != null ? regionFilter.region.name : null;
        // The title falls back from the region name to the country name, then to an empty string.
        if (name == null) {
          name = regionFilter.country != null ? regionFilter.country.name != null ? regionFilter.country.name : "" : "";
        }
        ArrayList<Region> items = new ArrayList<>();

        for (RegionEntry e : rl) {
          // Each region gets its own clone, so setting region, titles and id never touches
          // regionFilter; the id becomes region. followed by the entry id.
          NewspaperFilter filterForRegion = regionFilter.clone();
          filterForRegion.region = e;
          filterForRegion.setTitle(e.name);
          filterForRegion.parentTitle = regionFilter.title;
          filterForRegion.setId("region." + e.id);
          items.add(new Region(e.name, e.code, filterForRegion));
        }

        regions = new RegionsInfo(name, items);
      }
    }

    // Edition types are fetched only when editions are enabled in the app config.
    List editionTypes = AppContext.get().getConfig().editions.enabled
        ? controller.getCatalogRepository().getEntries(filter, false, true) : EmptyList.INSTANCE;

    List newspaperList = new ArrayList<>();
    // The server list first goes through CatalogFilters.filter with the filter's sort type and max
    // count; hotspot documents are appended only afterwards, so they do not pass through it.
    newspaperList.addAll(CatalogFilters.filter(serverResponse, filter.sortType, filter.maxCount));

    if (filter.type == NewspaperFilter.Type.FeaturedByHotSpot) {
      Iterable hotSpotPublications;
      // No search text means no hotspot documents, and search text with no loaded documents adds
      // nothing either.
      if (filter.searchText == null) {
        hotSpotPublications = EmptyList.INSTANCE;
      } else {
        Iterable documents = FeaturedContentViewModel.documents;
        if (documents == null) {
          hotSpotPublications = null;
        } else {
          ArrayList matching = new ArrayList<>();
          for (Object candidate : documents) {
            String title = ((Document) candidate).getTitle();
            // Titles match by case-insensitive substring, so search text pap matches Daily Paper;
            // null titles never match.
            Boolean found = title == null ? null : StringsKt.contains(title, filter.searchText, true);
            if (Boolean.TRUE.equals(found)) {
              matching.add(candidate);
            }
          }
          hotSpotPublications = matching;
        }
      }
      if (hotSpotPublications != null) {
        for (Object document : CollectionsKt.toList(hotSpotPublications)) {
          newspaperList.add(CatalogItem.fromDocument((Document) document));
        }
      }
    }

    // The result wraps the combined list as a success, together with the side lists, regions and
    // edition types built above.
    PublicationsSearchResult fetchResult = new PublicationsSearchResult(filter,
        new Resource.Success(newspaperList, false, 2), g, c, l, regions, editionTypes);
    return fetchResult;
  }
}
