/*
 * Holds the data for one share item. fillShareContent copies share texts from its WeixinConfig
 * extras into a ShareHelper and then starts a thumbnail load. Only the extras' parameter map is
 * read there. title, link, description and the other fields serve their getters alone, and
 * shareText and footnote have setters only.
 */
package com.selvavik.hotel.model;

import java.io.Serializable;

import com.selvavik.hotel.utility.ShareHelper;

public final class ShareDetail implements Model, Serializable {
    private String title;
    private String id;
    private String link;
    private String description;
    private int count;
    private short type;
    private String content;

    private String shareText;
    private WeixinConfig extras;
    private String footnote;

    
    public final int getCount() {
        return count;
    }

    
    public final void setCount(int count) {
        this.count = count;
    }

    
    public final void setShareText(String shareText) {
        this.shareText = shareText;
    }

    
    public final void setExtras(WeixinConfig extras) {
        this.extras = extras;
    }

    /**
     * Does nothing when extras or its parameter map is null. The helper is then left untouched and
     * no thumbnail load starts. The thumbnail load runs last, after all the texts are set.
     */
    public final void fillShareContent(ShareHelper helper, String thumbUrl) {
        if (extras != null && null != extras.getParams()) {
            // This one value fills the SMS, Weibo and extra texts.
            String linkContent = extras.getParams().get("weibo");
            helper.smsText = linkContent;
            helper.weiboText = linkContent;
            helper.extraText = linkContent;
            helper.linkUrl = extras.getParams().get("weixin");
            helper.shareTitle = extras.getParams().get("weixintitle");
            helper.baseUrl = extras.getParams().get(WeixinConfig.WEIXIN_URL_KEY);
            helper.loadThumbnail(thumbUrl);
        }
    }

    
    public final void setType(short type) {
        this.type = type;
    }

    
    public final String getDescription() {
        return description;
    }

    
    public final void setDescription(String description) {
        this.description = description;
    }

    
    public final String getContent() {
        return content;
    }

    
    public final void setContent(String content) {
        this.content = content;
    }

    
    public final String getId() {
        return id;
    }

    
    public final void setFootnote(String footnote) {
        this.footnote = footnote;
    }

    
    public final short getType() {
        return type;
    }

    
    public final void setId(String id) {
        this.id = id;
    }

    
    public final String getTitle() {
        return title;
    }

    
    public final void setTitle(String title) {
        this.title = title;
    }

    
    public final String getLink() {
        return link;
    }

    
    public final void setLink(String link) {
        this.link = link;
    }
}
