package model;

/**
 * What an article screen was opened with besides the article itself (ArticleViewController.articleData).
 * The screen hands it unchanged to its ArticleFlowController, which keeps it as the open article's extras
 * until it is released. No caller reads anything out of it yet, so it carries no fields.
 */
public final class ArticleExtras {
}
