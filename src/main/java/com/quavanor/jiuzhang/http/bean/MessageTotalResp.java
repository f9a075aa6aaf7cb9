/*
 * Holds unread counters: plain ints for likes, comments and follows, and two nested records for
 * system and invite notices. SystemsDTO and InvitesDTO have the same two fields, an unread count
 * and the latest notice, and both use InfoDTO for that notice, so code that reads one kind reads
 * the other the same way.
 */
package com.quavanor.jiuzhang.http.bean;

/**
 * Unread counts per message kind, with the latest system and invite notices.
 */
public class MessageTotalResp {
    /**
     * ints read 0 when a count is absent, so a missing value shows as no unread items.
     */
    private int likes;
    private int comments;
    private int focus;
    /**
     * Null when not set, as is invites below, so callers check it before reading unread or info.
     */
    private SystemsDTO systems;
    private InvitesDTO invites;

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getFocus() {
        return focus;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public SystemsDTO getSystems() {
        return systems;
    }

    public void setSystems(SystemsDTO systems) {
        this.systems = systems;
    }

    public InvitesDTO getInvites() {
        return invites;
    }

    public void setInvites(InvitesDTO invites) {
        this.invites = invites;
    }

    /**
     * Unread count and latest notice of system messages; same shape as InvitesDTO.
     */
    public static class SystemsDTO {
        private int unread;
        /**
         * Null until set; check it before reading title or content.
         */
        private InfoDTO info;

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public InfoDTO getInfo() {
            return info;
        }

        public void setInfo(InfoDTO info) {
            this.info = info;
        }
    }

    /**
     * Same two fields as SystemsDTO, kept as a separate type for invite notices.
     */
    public static class InvitesDTO {
        private int unread;
        private InfoDTO info;

        public int getUnread() {
            return unread;
        }

        public void setUnread(int unread) {
            this.unread = unread;
        }

        public InfoDTO getInfo() {
            return info;
        }

        public void setInfo(InfoDTO info) {
            this.info = info;
        }
    }

    /**
     * Latest notice of a kind (systems or invites).
     */
    public static class InfoDTO {
        private String title;
        private String content;
        /**
         * camelCase here, unlike add_time in ArticleDetailResp; it is a String, so any formatting
         * is up to the reader.
         */
        private String addTime;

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

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }
    }
}
