package com.dratatia.commons.war.config

import org.springframework.web.context.ConfigurableWebApplicationContext
import org.springframework.context.ApplicationContextInitializer
import com.typesafe.config.Config
import org.springframework.core.env.PropertySource
import scala.util.Try

/**
 * Initialize the Spring Context with type-safe configuration values.
 */
class TypesafeConfigPropertySourceInitializer extends ApplicationContextInitializer[ConfigurableWebApplicationContext] {

  /**
   * Add a [[com.typesafe.config.Config]] based Spring [[org.springframework.core.env.PropertySource]]
   * to the application context that can be used for annotation-based configuration in a webapp.
   *
   * @param c The ConfigurableWebApplicationContext
   */
  override def initialize(c: ConfigurableWebApplicationContext) {
    val tcPSource: PropertySource[Config] = new PropertySource[Config]("TypesafeConfigPropertySource", TypesafeWebappConfig.get(c.getServletContext)) {
      // Spring reads null as property not found, so keys missing from the config, or with an
      // invalid path, fall through instead of throwing.
      def getProperty(name: String): AnyRef = Try(source.getAnyRef(name)).getOrElse(null)
    }

    // Last place gives this source the lowest precedence among those already registered.
    c.getEnvironment.getPropertySources.addLast(tcPSource)
  }

}
