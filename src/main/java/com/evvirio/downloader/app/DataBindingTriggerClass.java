/*
 * An empty class with no members or behaviour.
 */
package com.evvirio.downloader.app;

public class DataBindingTriggerClass {
}
