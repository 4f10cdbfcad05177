/*
 * Lets one object serve as both a list entry and a spacing item.
 */
package spacing

import adapter.ListItem

interface BoxItem : ListItem, ActionItem
