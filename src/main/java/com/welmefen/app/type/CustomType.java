/*
 * Maps GraphQL custom scalar names from the server schema to the Java classes Apollo uses for
 * them. Each constant returns the schema's scalar name from typeName and a fully qualified class
 * name from className. ID is mapped to java.lang.String; every other constant is mapped to
 * java.lang.Object, so their values are typed only as Object.
 */
package com.welmefen.app.type;

import com.apollographql.apollo.api.ScalarType;

public enum CustomType implements ScalarType {
  ID {
    @Override public String typeName() {
      // Matches the built-in GraphQL ID scalar; the names below are lowercase and must match the
      // schema's spelling exactly.
      return "ID";
    }

    @Override public String className() {
      return "java.lang.String";
    }
  },

  /**
   * This and each later constant declares java.lang.Object as its class, so code reading these
   * fields gets an untyped value and must cast or inspect it.
   */
  FLAG {
    @Override public String typeName() {
      return "flag";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  },

  GEOGRAPHY {
    @Override public String typeName() {
      return "geography";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  },

  JSON {
    @Override public String typeName() {
      return "json";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  },

  JSONB {
    @Override public String typeName() {
      return "jsonb";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  },

  LOCALISED_LANG {
    @Override public String typeName() {
      return "localised_lang";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  },

  NOTIFICATION_TYPES {
    @Override public String typeName() {
      return "notification_types";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  },

  SELF_FLAG {
    @Override public String typeName() {
      return "self_flag";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  },

  TIMESTAMPTZ {
    @Override public String typeName() {
      return "timestamptz";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  },

  /**
   * Unlike ID, uuid values are declared as Object rather than String.
   */
  UUID {
    @Override public String typeName() {
      return "uuid";
    }

    @Override public String className() {
      return "java.lang.Object";
    }
  }
}
