package app.common.util.shared;

import app.ui.helper.ViewUtils;

/**
 * The list helpers of ViewUtils under the name the text editor uses (addLabelPair).
 */
public class ListHelpers extends ViewUtils {
}
