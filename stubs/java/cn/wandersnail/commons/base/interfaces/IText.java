/*
 * Replacement for the maker's commons library (cn.wandersnail.commons), written from the app's callers.
 */
package cn.wandersnail.commons.base.interfaces;

/**
 * Something that shows as one line of text.
 */
public interface IText {
    String getText();
}
