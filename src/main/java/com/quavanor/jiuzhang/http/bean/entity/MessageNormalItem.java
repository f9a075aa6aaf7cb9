/*
 * Describes one notice in the message lists, filled by name from JSON. Comment notices use
 * comment_info and article_info, while the other kinds use title and isRead. Which fields are set
 * depends on the kind, so readers must expect null in the nested objects or in title.
 */
package com.quavanor.jiuzhang.http.bean.entity;

/**
 * A notice. Comment notices carry comment_info and article_info; the others title and isRead,
 * which is "1" for a notice not read yet.
 */
public class MessageNormalItem {
    private String title;
    private String content;
    private String add_time;
    /**
     * Text, so the unread check is an equals with "1"; null and any other value read as already
     * read.
     */
    private String isRead;
    /**
     * Avatar and uname describe the commenter on comment notices.
     */
    private String avatar;
    private String uname;
    /**
     * Null on notices that are not about a comment.
     */
    private CommentInfoDTO comment_info;
    /**
     * Likewise null on non-comment notices; holds the title and cover of the commented article.
     */
    private ArticleInfoDTO article_info;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public CommentInfoDTO getComment_info() {
        return comment_info;
    }

    public void setComment_info(CommentInfoDTO comment_info) {
        this.comment_info = comment_info;
    }

    public ArticleInfoDTO getArticle_info() {
        return article_info;
    }

    public void setArticle_info(ArticleInfoDTO article_info) {
        this.article_info = article_info;
    }

    /**
     * Only the comment's text is carried.
     */
    public static class CommentInfoDTO {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Title and cover address of the article a comment belongs to.
     */
    public static class ArticleInfoDTO {
        private String title;
        private String cover;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
