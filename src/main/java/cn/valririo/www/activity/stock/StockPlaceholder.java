/*
 * Declares an empty package-private class with no members or behavior.
 */
package cn.valririo.www.activity.stock;

class StockPlaceholder {
}
