// Stand-in for MagicIndicator (not served on Maven Central): only the members this app (and its indicator/title views) uses.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title view that reports where its content (e.g. the text) sits, for MODE_WRAP_CONTENT indicators. */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
