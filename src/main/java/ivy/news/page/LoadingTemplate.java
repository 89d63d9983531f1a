package ivy.news.page;

/**
 * Shown by NewsBuilder.showTemplate while a page loads. The page shows its own loading view, so
 * this template only takes away an error template.
 */
public class LoadingTemplate {
}
