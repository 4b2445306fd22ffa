/*
 * Empty package-private class with no members or behavior of any kind.
 */
package cn.valririo.www.activity.msg;

class TicketDetailPlaceholder {
}
