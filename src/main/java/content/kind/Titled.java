package content.kind;

/**
 * Anything with a title also carries author info, since it extends AuthorInfo.
 */
public interface Titled extends AuthorInfo {
    String getTitle();
}
