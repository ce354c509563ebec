/*
 * Holds a share link and its content in final fields that only the Builder fills. Construction
 * goes through the Builder: its chained setters collect the fields and build copies them into a
 * new Article, whose getters answer the Cacheable interface. Only the link is required up front,
 * and any other field stays null unless its setter is called.
 */
package com.jallaza.cache;

import android.graphics.Bitmap;

import com.jallaza.social.Cacheable;

/**
 * A link to share, with its title and description, carrying a text or an image.
 */
public class Article implements Cacheable {

    private final String targetUrl;
    private final String title;
    private final String description;
    private final String text;
    private final Bitmap image;

    /**
     * The Builder's values are copied when build runs, so later setter calls on the same Builder
     * do not change this Article.
     */
    private Article(Builder builder) {
        targetUrl = builder.targetUrl;
        title = builder.title;
        description = builder.description;
        text = builder.text;
        image = builder.image;
    }

    @Override
    public String getTargetUrl() {
        return targetUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public Bitmap getImage() {
        return image;
    }

    public static class Builder {
        private final String targetUrl;
        private String title;
        private String description;
        private String text;
        private Bitmap image;

        /** The link the share opens. */
        public Builder(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /** The line shown under the title; the link itself is the one given to the Builder. */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * A second call replaces the text rather than adding to it, and addImage works the same
         * way.
         */
        public Builder addText(String text) {
            this.text = text;
            return this;
        }

        public Builder addImage(Bitmap image) {
            this.image = image;
            return this;
        }

        /**
         * Each call gives a separate Article, so one Builder can produce several Articles that
         * differ by their later setter calls.
         */
        public Article build() {
            return new Article(this);
        }
    }
}
