package com.dratatia.commons.war.config

import com.typesafe.config.{Config, ConfigFactory}
import javax.servlet.ServletContext
import scala.util.Try

/**
 * A static helper-singleton for loading the type-safe configuration in a webapp context.
 */
object TypesafeWebappConfig {
  /** The Root configuration. */
  lazy val rootConf: Config = ConfigFactory.load()
  /** Dynamic map of context-name -> Config object. */
  val confMap = scala.collection.concurrent.TrieMap[String, Config]()

  /**
   * Load the configuration for the given context.
   *
   * @param appContext The name of the context to load
   * @return The config object for the context, or an empty config if it cannot be loaded
   */
  private[this] def loadConf(appContext: String): Config = {
    // A missing or non-object section yields an empty config, so callers never fail on an absent
    // context.
    Try(rootConf.getConfig(appContext)).getOrElse(ConfigFactory.empty())
  }

  /**
   * Get the configuration for the context, loading and caching it on first access.
   *
   * @param ctx The context name
   * @return The Config object
   */
  private[this] def getOrLoadConf(ctx: String): Config = {
    // The result, even an empty one, is cached per name, so a missing section is not looked up
    // again.
    confMap.getOrElseUpdate(ctx, loadConf(ctx))
  }

  /**
   * Get access to the configuration.
   *
   * This will load a base configuration with the context name set by the "appName" init-param in
   * the web.xml, and then attempt to merge that with a context specific configuration, using the
   * context name as the new root path. The context-specific configs have higher priority than the
   * base.
   *
   * For example, assume there are the following configurations...
   *
   * base {
   *   name: "test"
   *   someProp: "123"
   * }
   *
   * override {
   *   name: "test-2"
   * }
   *
   * The returned configuration would have the following keys:
   * <br>- name: "test-2"
   * <br>- someProp: "123"
   *
   * @param context The ServletContext from the webapp
   * @return A [[com.typesafe.config.Config]]
   */
  def get(context: ServletContext): Config = {
    val baseConfig = getOrLoadConf(context.getInitParameter("appName"))

    val contextPath = context.getContextPath
    // The root context has an empty path; others start with a slash, e.g. "/myapp" becomes the
    // section name "myapp".
    if (contextPath.length > 0) {
      val overrideConfig = getOrLoadConf(contextPath.substring(1))
      // Override keys win; the base only supplies keys the override lacks.
      overrideConfig.withFallback(baseConfig)
    } else
      baseConfig
  }

}
