/*
 * Builds a paged GraphQL read of one user's reports and maps the JSON reply into immutable value
 * objects. A caller creates the query from a user id and an offset, either directly or through
 * Builder. Variables keeps both values, for the request body and for resolving the variable
 * references held in the field arguments. On the way back, parse hands the bytes to the library
 * parser, which drives Data.Mapper. Each Mapper reads its own $responseFields by index, hands
 * nested objects and list items to child mappers, and each value class can write itself back out
 * through a marshaller built on the same field table.
 */
package com.welmefen.app;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ScalarTypeAdapters;
import com.apollographql.apollo.api.internal.InputFieldMarshaller;
import com.apollographql.apollo.api.internal.InputFieldWriter;
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer;
import com.apollographql.apollo.api.internal.QueryDocumentMinifier;
import com.apollographql.apollo.api.internal.ResponseFieldMapper;
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller;
import com.apollographql.apollo.api.internal.ResponseReader;
import com.apollographql.apollo.api.internal.ResponseWriter;
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;
import com.welmefen.app.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;

public final class GetMyReportsQuery implements Query<GetMyReportsQuery.Data, GetMyReportsQuery.Data, GetMyReportsQuery.Variables> {
  /**
   * Constant identifier for this operation, returned as is by operationId(); it is fixed text and
   * is never computed from QUERY_DOCUMENT at runtime.
   */
  public static final String OPERATION_ID = "f4cf7edbba2cf612bc08627122f58bd83071185e2ccc9257614e8514f3078725";

  /**
   * Minified once, when the class loads. The selection set here and the $responseFields tables of
   * the nested classes describe the same fields under the same response names, so a field added to
   * or removed from one side and not the other leaves the two out of step. With limit 10 and
   * order_by created_on desc, an offset of 0 asks for the ten newest reports, and an offset of 20
   * asks for reports 21 to 30.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query GetMyReports($userID: uuid!, $offset: Int!) {\n"
        + "  reports(where: {user_id: {_eq: $userID}}, order_by: [{created_on: desc}], limit: 10, offset: $offset) {\n"
        + "    __typename\n"
        + "    report_id\n"
        + "    comments_aggregate(where: {parent_id: {_is_null: true}}) {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    created_on\n"
        + "    reportImages {\n"
        + "      __typename\n"
        + "      image_url\n"
        + "      image_id\n"
        + "    }\n"
        + "    hide_point\n"
        + "    report_intent\n"
        + "    reportLikes_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    report_text\n"
        + "    updated_on\n"
        + "    public\n"
        + "    user {\n"
        + "      __typename\n"
        + "      user_name\n"
        + "      user_id\n"
        + "      user_display\n"
        + "      subscription_id\n"
        + "      user_tag\n"
        + "    }\n"
        + "    point {\n"
        + "      __typename\n"
        + "      fb_json\n"
        + "    }\n"
        + "    reportHashtags {\n"
        + "      __typename\n"
        + "      hashtag {\n"
        + "        __typename\n"
        + "        tag_name\n"
        + "      }\n"
        + "    }\n"
        + "    self_flag\n"
        + "  }\n"
        + "}"
  );

  /**
   * One shared instance, returned by every call to name(), so all instances of this query report
   * the same operation name.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetMyReports";
    }
  };

  /**
   * Built once in the constructor and never replaced, so every request body composed from this
   * instance carries the same userID and offset.
   */
  private final GetMyReportsQuery.Variables variables;

  /**
   * Rejects a null userID before anything else is built. The offset is a primitive, so it cannot
   * be null, and any int, negative ones included, is passed through unchecked.
   */
  public GetMyReportsQuery(Object userID, int offset) {
    Utils.checkNotNull(userID, "userID == null");
    variables = new GetMyReportsQuery.Variables(userID, offset);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public GetMyReportsQuery.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<GetMyReportsQuery.Data> responseFieldMapper() {
    // Each call returns a fresh Data.Mapper, which in turn builds its whole chain of nested
    // mappers; no mapper state carries over between parses.
    return new GetMyReportsQuery.Data.Mapper();
  }

  /**
   * Alternative to the constructor when the values are set one at a time; build() applies the same
   * null check on userID.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public Response<GetMyReportsQuery.Data> parse(BufferedSource source, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Main parsing path. The library parser reads the reply and calls responseFieldMapper() on
    // this query to turn the data part into Data; the other parse overloads all end up here.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<GetMyReportsQuery.Data> parse(ByteString byteString, ScalarTypeAdapters scalarTypeAdapters)
      throws IOException {
    // Wraps the ByteString in a new okio Buffer so the BufferedSource overload can read it.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<GetMyReportsQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so the custom scalar fields (UUID, TIMESTAMPTZ, JSON,
    // SELF_FLAG) are read with whatever adapters that default set provides, and with no adapters
    // registered by the caller.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<GetMyReportsQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // Passes false for automatic persisted queries and true for including the document, so this
    // overload always sends the full query text together with the variables.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override public ByteString composeRequestBody(boolean autoPersistQueries,
      boolean withQueryDocument, ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload where the caller picks both flags; the two shorter overloads fix them at
    // false and true.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public GetMyReportsQuery.Data wrapData(GetMyReportsQuery.Data data) {
    // Data is both the raw and the wrapped type of this operation, so the parsed value is returned
    // unchanged.
    return data;
  }

  /**
   * Leaf object for one hashtag. Both fields are required, so the constructor rejects null for
   * either of them.
   */
  public static class Hashtag  {
    /**
     * Column order matters: the marshaller and Mapper address entries by index, 0 for __typename
     * and 1 for tag_name, so reordering this array would pair values with the wrong fields.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("tag_name", "tag_name", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String tag_name;

    /**
     * Caches the first toString result. Each field is final, so the cached text stays consistent
     * with the fields; if two threads race, both build the same string.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Guards $hashCode; it is set only after $hashCode has been written, so a thread that sees
     * true reads a computed value, and a race at worst computes the same number twice.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Hashtag(String __typename, String tag_name) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.tag_name = Utils.checkNotNull(tag_name, "tag_name == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String tag_name() {
      return this.tag_name;
    }

    /**
     * Writes the fields in the same order and by the same indices that Mapper reads them, so a
     * marshalled Hashtag can be read back into an equal one.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], tag_name);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Hashtag{"
          + "__typename=" + __typename + ", "
          + "tag_name=" + tag_name
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Hashtag) {
        Hashtag that = (Hashtag) o;
        return this.__typename.equals(that.__typename)
         && this.tag_name.equals(that.tag_name);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Folds the fields into h by multiplying by 1000003 and then XOR-ing each field's hash,
      // starting from 1; after the first step h is 1000003, and each later field is mixed in the
      // same way.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= tag_name.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Hashtag> {
      @Override
      public Hashtag map(ResponseReader reader) {
        // Reads by response name from the $responseFields entries; a missing or null value reaches
        // the constructor, which fails on it because both fields are required.
        final String __typename = reader.readString($responseFields[0]);
        final String tag_name = reader.readString($responseFields[1]);
        return new Hashtag(__typename, tag_name);
      }
    }
  }

  /**
   * Link object between a report and one hashtag, holding the nested Hashtag, which is required.
   */
  public static class ReportHashtag  {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("hashtag", "hashtag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Hashtag hashtag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportHashtag(String __typename, Hashtag hashtag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.hashtag = Utils.checkNotNull(hashtag, "hashtag == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Hashtag hashtag() {
      return this.hashtag;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // hashtag is guaranteed non-null by the constructor, so its marshaller can be called
          // here without a null check.
          writer.writeObject($responseFields[1], hashtag.marshaller());
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportHashtag{"
          + "__typename=" + __typename + ", "
          + "hashtag=" + hashtag
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportHashtag) {
        ReportHashtag that = (ReportHashtag) o;
        return this.__typename.equals(that.__typename)
         && this.hashtag.equals(that.hashtag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= hashtag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportHashtag> {
      /**
       * Created once per Mapper and reused for every ReportHashtag this Mapper reads, so a report
       * with many hashtags does not build a new Hashtag.Mapper for each one.
       */
      final Hashtag.Mapper hashtagFieldMapper = new Hashtag.Mapper();

      @Override
      public ReportHashtag map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The ObjectReader callback is what lets the reader step into the nested JSON object;
        // inside it, reader is scoped to the hashtag object, not to the outer ReportHashtag.
        final Hashtag hashtag = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Hashtag>() {
          @Override
          public Hashtag read(ResponseReader reader) {
            return hashtagFieldMapper.map(reader);
          }
        });
        return new ReportHashtag(__typename, hashtag);
      }
    }
  }

  /**
   * Point
   */
  public static class Point  {
    /**
     * fb_json is declared with CustomType.JSON, so it is read and written through the custom
     * scalar path and held as an untyped Object.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("fb_json", "fb_json", null, false, CustomType.JSON, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object fb_json;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Point(String __typename, Object fb_json) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // fb_json is required here even though its type is Object; equals and hashCode rely on
      // whatever equals and hashCode the adapter's result object provides.
      this.fb_json = Utils.checkNotNull(fb_json, "fb_json == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object fb_json() {
      return this.fb_json;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast to CustomTypeField works only because entry 1 was created with forCustomType;
          // changing that entry's factory would make this cast throw.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], fb_json);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Point{"
          + "__typename=" + __typename + ", "
          + "fb_json=" + fb_json
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Point) {
        Point that = (Point) o;
        return this.__typename.equals(that.__typename)
         && this.fb_json.equals(that.fb_json);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= fb_json.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Point> {
      @Override
      public Point map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object fb_json = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new Point(__typename, fb_json);
      }
    }
  }

  /**
   * Author of a report. Every field but subscription_id is required; subscription_id is marked
   * optional in $responseFields and may be null.
   */
  public static class User  {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_name", "user_name", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("user_id", "user_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_display", "user_display", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("subscription_id", "subscription_id", null, true, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("user_tag", "user_tag", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String user_name;

    final Object user_id;

    final String user_display;

    final String subscription_id;

    final String user_tag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public User(String __typename, String user_name, Object user_id,
        String user_display, String subscription_id, String user_tag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.user_name = Utils.checkNotNull(user_name, "user_name == null");
      this.user_id = Utils.checkNotNull(user_id, "user_id == null");
      this.user_display = Utils.checkNotNull(user_display, "user_display == null");
      // Left unchecked because the field table marks subscription_id as optional; equals, hashCode
      // and toString all handle a null value here.
      this.subscription_id = subscription_id;
      this.user_tag = Utils.checkNotNull(user_tag, "user_tag == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String user_name() {
      return this.user_name;
    }

    public Object user_id() {
      return this.user_id;
    }

    public String user_display() {
      return this.user_display;
    }

    public String subscription_id() {
      return this.subscription_id;
    }

    public String user_tag() {
      return this.user_tag;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], user_name);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], user_id);
          writer.writeString($responseFields[3], user_display);
          // writeString receives null as is when subscription_id is absent, matching how the
          // optional field is read back.
          writer.writeString($responseFields[4], subscription_id);
          writer.writeString($responseFields[5], user_tag);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "User{"
          + "__typename=" + __typename + ", "
          + "user_name=" + user_name + ", "
          + "user_id=" + user_id + ", "
          + "user_display=" + user_display + ", "
          + "subscription_id=" + subscription_id + ", "
          + "user_tag=" + user_tag
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof User) {
        User that = (User) o;
        return this.__typename.equals(that.__typename)
         && this.user_name.equals(that.user_name)
         && this.user_id.equals(that.user_id)
         && this.user_display.equals(that.user_display)
         && (this.subscription_id == null ? that.subscription_id == null : this.subscription_id.equals(that.subscription_id))
         && this.user_tag.equals(that.user_tag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= user_name.hashCode();
        h *= 1000003;
        h ^= user_id.hashCode();
        h *= 1000003;
        h ^= user_display.hashCode();
        h *= 1000003;
        // A null subscription_id contributes 0 to the hash, consistent with equals treating two
        // nulls as equal.
        h ^= (subscription_id == null) ? 0 : subscription_id.hashCode();
        h *= 1000003;
        h ^= user_tag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<User> {
      @Override
      public User map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String user_name = reader.readString($responseFields[1]);
        // user_id is a UUID custom scalar, so it goes through readCustomType with a cast to
        // CustomTypeField, exactly as image_id and report_id do.
        final Object user_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        final String user_display = reader.readString($responseFields[3]);
        final String subscription_id = reader.readString($responseFields[4]);
        final String user_tag = reader.readString($responseFields[5]);
        return new User(__typename, user_name, user_id, user_display, subscription_id, user_tag);
      }
    }
  }

  /**
   * Count holder under reportLikes_aggregate. It has the same shape as Aggregate but is a separate
   * class, so an Aggregate1 and an Aggregate with equal fields are never equal, because each
   * equals checks only its own type.
   */
  public static class Aggregate1  {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate1(String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      // count is a primitive int, so the constructor has nothing to null-check and an absent count
      // cannot be stored here.
      this.count = count;
    }

    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate1{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Aggregate1) {
        Aggregate1 that = (Aggregate1) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // count is mixed in directly as its int value, without a hashCode call; for example, with
        // the __typename hash t and count 5, the final step is ((1000003 ^ t) * 1000003) ^ 5.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }

  /**
   * Wrapper for a report's like count. Its inner aggregate is marked optional in $responseFields,
   * so it may be null and callers must check it before reading count.
   */
  public static class ReportLikes_aggregate  {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportLikes_aggregate(String __typename, Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes a null object when aggregate is absent, mirroring the optional read in Mapper.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportLikes_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportLikes_aggregate) {
        ReportLikes_aggregate that = (ReportLikes_aggregate) o;
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        // A null aggregate contributes 0 here, so wrappers with and without an aggregate of count
        // 0 usually hash differently and are unequal under equals.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportLikes_aggregate> {
      /**
       * One Aggregate1.Mapper per ReportLikes_aggregate.Mapper, reused for each report this mapper
       * handles.
       */
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public ReportLikes_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new ReportLikes_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * One image attached to a report; url and id are both required, and the id is a UUID custom
   * scalar.
   */
  public static class ReportImage  {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("image_url", "image_url", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("image_id", "image_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final String image_url;

    final Object image_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public ReportImage(String __typename, String image_url,
        Object image_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.image_url = Utils.checkNotNull(image_url, "image_url == null");
      this.image_id = Utils.checkNotNull(image_id, "image_id == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public String image_url() {
      return this.image_url;
    }

    public Object image_id() {
      return this.image_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], image_url);
          // The image_id entry sits at index 2, after the two string fields; the cast is valid
          // because that entry was made with forCustomType.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[2], image_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "ReportImage{"
          + "__typename=" + __typename + ", "
          + "image_url=" + image_url + ", "
          + "image_id=" + image_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ReportImage) {
        ReportImage that = (ReportImage) o;
        return this.__typename.equals(that.__typename)
         && this.image_url.equals(that.image_url)
         && this.image_id.equals(that.image_id);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= image_url.hashCode();
        h *= 1000003;
        h ^= image_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<ReportImage> {
      @Override
      public ReportImage map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final String image_url = reader.readString($responseFields[1]);
        final Object image_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[2]);
        return new ReportImage(__typename, image_url, image_id);
      }
    }
  }

  /**
   * Count holder under comments_aggregate; the same shape as Aggregate1, but reached only through
   * Comments_aggregate.
   */
  public static class Aggregate  {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public String __typename() {
      return this.__typename;
    }

    public int count() {
      return this.count;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeInt($responseFields[1], count);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Aggregate{"
          + "__typename=" + __typename + ", "
          + "count=" + count
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Aggregate) {
        Aggregate that = (Aggregate) o;
        return this.__typename.equals(that.__typename)
         && this.count == that.count;
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Aggregate> {
      @Override
      public Aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate(__typename, count);
      }
    }
  }

  /**
   * Wrapper for a report's count of top-level comments, those whose parent_id is null, per the
   * argument on the Report field; the inner aggregate may be null.
   */
  public static class Comments_aggregate  {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Comments_aggregate(String __typename, Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public String __typename() {
      return this.__typename;
    }

    public Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Mirrors the optional inner aggregate by writing null when it is absent.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Comments_aggregate{"
          + "__typename=" + __typename + ", "
          + "aggregate=" + aggregate
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Comments_aggregate) {
        Comments_aggregate that = (Comments_aggregate) o;
        return this.__typename.equals(that.__typename)
         && (this.aggregate == null ? that.aggregate == null : this.aggregate.equals(that.aggregate));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Comments_aggregate> {
      /**
       * Shared across every report read by the owning Report.Mapper, since one
       * Comments_aggregate.Mapper exists per Report.Mapper.
       */
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public Comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new Comments_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * One report row with its counts, images, author, point and hashtags. Apart from the two
   * booleans, every field is required and checked in the constructor; the two aggregate wrappers
   * are required, but the counts inside them may be missing.
   */
  public static class Report  {
    /**
     * Fifteen entries, indexed 0 to 14 in the same order as the constructor parameters, the
     * marshaller and Mapper.map; inserting a field means shifting every later index in all three
     * places.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("report_id", "report_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("comments_aggregate", "comments_aggregate", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("parent_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_is_null", "true")
          .build())
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportImages", "reportImages", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("hide_point", "hide_point", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_intent", "report_intent", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("reportLikes_aggregate", "reportLikes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("report_text", "report_text", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forBoolean("public", "public", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("user", "user", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("point", "point", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("reportHashtags", "reportHashtags", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("self_flag", "self_flag", null, false, CustomType.SELF_FLAG, Collections.<ResponseField.Condition>emptyList())
    };

    final String __typename;

    final Object report_id;

    final Comments_aggregate comments_aggregate;

    final Object created_on;

    final List<ReportImage> reportImages;

    final boolean hide_point;

    final String report_intent;

    final ReportLikes_aggregate reportLikes_aggregate;

    final String report_text;

    final Object updated_on;

    /**
     * Named public_ because public is a Java keyword; the response name stays "public" in entry 10
     * of $responseFields.
     */
    final boolean public_;

    final User user;

    final Point point;

    final List<ReportHashtag> reportHashtags;

    final Object self_flag;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Report(String __typename, Object report_id,
        Comments_aggregate comments_aggregate, Object created_on,
        List<ReportImage> reportImages, boolean hide_point,
        String report_intent, ReportLikes_aggregate reportLikes_aggregate,
        String report_text, Object updated_on, boolean public_,
        User user, Point point, List<ReportHashtag> reportHashtags,
        Object self_flag) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.report_id = Utils.checkNotNull(report_id, "report_id == null");
      this.comments_aggregate = Utils.checkNotNull(comments_aggregate, "comments_aggregate == null");
      this.created_on = Utils.checkNotNull(created_on, "created_on == null");
      // The two lists are stored as given, without a copy, and only null is rejected; an empty
      // list is accepted and means the report has no images or no hashtags.
      this.reportImages = Utils.checkNotNull(reportImages, "reportImages == null");
      // The primitive booleans need no null check; a missing hide_point or public value cannot be
      // represented in this class.
      this.hide_point = hide_point;
      this.report_intent = Utils.checkNotNull(report_intent, "report_intent == null");
      this.reportLikes_aggregate = Utils.checkNotNull(reportLikes_aggregate, "reportLikes_aggregate == null");
      this.report_text = Utils.checkNotNull(report_text, "report_text == null");
      this.updated_on = Utils.checkNotNull(updated_on, "updated_on == null");
      this.public_ = public_;
      this.user = Utils.checkNotNull(user, "user == null");
      this.point = Utils.checkNotNull(point, "point == null");
      this.reportHashtags = Utils.checkNotNull(reportHashtags, "reportHashtags == null");
      this.self_flag = Utils.checkNotNull(self_flag, "self_flag == null");
    }

    public String __typename() {
      return this.__typename;
    }

    public Object report_id() {
      return this.report_id;
    }

    public Comments_aggregate comments_aggregate() {
      return this.comments_aggregate;
    }

    public Object created_on() {
      return this.created_on;
    }

    public List<ReportImage> reportImages() {
      return this.reportImages;
    }

    public boolean hide_point() {
      return this.hide_point;
    }

    public String report_intent() {
      return this.report_intent;
    }

    public ReportLikes_aggregate reportLikes_aggregate() {
      return this.reportLikes_aggregate;
    }

    public String report_text() {
      return this.report_text;
    }

    public Object updated_on() {
      return this.updated_on;
    }

    public boolean public_() {
      return this.public_;
    }

    public User user() {
      return this.user;
    }

    public Point point() {
      return this.point;
    }

    public List<ReportHashtag> reportHashtags() {
      return this.reportHashtags;
    }

    public Object self_flag() {
      return this.self_flag;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], report_id);
          writer.writeObject($responseFields[2], comments_aggregate.marshaller());
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[3], created_on);
          // The ListWriter gets the raw list and casts each item to ReportImage; reportImages was
          // declared List<ReportImage>, so the casts hold for values built through this class.
          writer.writeList($responseFields[4], reportImages, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((ReportImage) item).marshaller());
              }
            }
          });
          writer.writeBoolean($responseFields[5], hide_point);
          writer.writeString($responseFields[6], report_intent);
          writer.writeObject($responseFields[7], reportLikes_aggregate.marshaller());
          writer.writeString($responseFields[8], report_text);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[9], updated_on);
          writer.writeBoolean($responseFields[10], public_);
          writer.writeObject($responseFields[11], user.marshaller());
          writer.writeObject($responseFields[12], point.marshaller());
          writer.writeList($responseFields[13], reportHashtags, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((ReportHashtag) item).marshaller());
              }
            }
          });
          // Written last because self_flag is entry 14, the final index, keeping the written order
          // identical to the read order in Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[14], self_flag);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Report{"
          + "__typename=" + __typename + ", "
          + "report_id=" + report_id + ", "
          + "comments_aggregate=" + comments_aggregate + ", "
          + "created_on=" + created_on + ", "
          + "reportImages=" + reportImages + ", "
          + "hide_point=" + hide_point + ", "
          + "report_intent=" + report_intent + ", "
          + "reportLikes_aggregate=" + reportLikes_aggregate + ", "
          + "report_text=" + report_text + ", "
          + "updated_on=" + updated_on + ", "
          + "public_=" + public_ + ", "
          + "user=" + user + ", "
          + "point=" + point + ", "
          + "reportHashtags=" + reportHashtags + ", "
          + "self_flag=" + self_flag
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Report) {
        Report that = (Report) o;
        // Compares every field, lists included, through their own equals; two reports are equal
        // only if all fifteen fields match, with images and hashtags in the same order.
        return this.__typename.equals(that.__typename)
         && this.report_id.equals(that.report_id)
         && this.comments_aggregate.equals(that.comments_aggregate)
         && this.created_on.equals(that.created_on)
         && this.reportImages.equals(that.reportImages)
         && this.hide_point == that.hide_point
         && this.report_intent.equals(that.report_intent)
         && this.reportLikes_aggregate.equals(that.reportLikes_aggregate)
         && this.report_text.equals(that.report_text)
         && this.updated_on.equals(that.updated_on)
         && this.public_ == that.public_
         && this.user.equals(that.user)
         && this.point.equals(that.point)
         && this.reportHashtags.equals(that.reportHashtags)
         && this.self_flag.equals(that.self_flag);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= report_id.hashCode();
        h *= 1000003;
        h ^= comments_aggregate.hashCode();
        h *= 1000003;
        h ^= created_on.hashCode();
        h *= 1000003;
        h ^= reportImages.hashCode();
        h *= 1000003;
        // Booleans are mixed in via Boolean.hashCode, which is 1231 for true and 1237 for false,
        // so hide_point and public_ change h in a distinct way.
        h ^= Boolean.valueOf(hide_point).hashCode();
        h *= 1000003;
        h ^= report_intent.hashCode();
        h *= 1000003;
        h ^= reportLikes_aggregate.hashCode();
        h *= 1000003;
        h ^= report_text.hashCode();
        h *= 1000003;
        h ^= updated_on.hashCode();
        h *= 1000003;
        h ^= Boolean.valueOf(public_).hashCode();
        h *= 1000003;
        h ^= user.hashCode();
        h *= 1000003;
        h ^= point.hashCode();
        h *= 1000003;
        // reportHashtags.hashCode() walks every ReportHashtag, which in turn hashes its Hashtag,
        // so the first call on a report with many tags does the most work; later calls return the
        // memoized value.
        h ^= reportHashtags.hashCode();
        h *= 1000003;
        h ^= self_flag.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Report> {
      /**
       * All six child mappers live as long as this Report.Mapper; Data.Mapper holds one
       * Report.Mapper, so one parse shares them across every report in the page.
       */
      final Comments_aggregate.Mapper comments_aggregateFieldMapper = new Comments_aggregate.Mapper();

      final ReportImage.Mapper reportImageFieldMapper = new ReportImage.Mapper();

      final ReportLikes_aggregate.Mapper reportLikes_aggregateFieldMapper = new ReportLikes_aggregate.Mapper();

      final User.Mapper userFieldMapper = new User.Mapper();

      final Point.Mapper pointFieldMapper = new Point.Mapper();

      final ReportHashtag.Mapper reportHashtagFieldMapper = new ReportHashtag.Mapper();

      @Override
      public Report map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object report_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        final Comments_aggregate comments_aggregate = reader.readObject($responseFields[2], new ResponseReader.ObjectReader<Comments_aggregate>() {
          @Override
          public Comments_aggregate read(ResponseReader reader) {
            return comments_aggregateFieldMapper.map(reader);
          }
        });
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[3]);
        // For each list element, the ListItemReader opens the element as an object, and
        // reportImageFieldMapper fills a ReportImage from it; the result keeps the reply's element
        // order.
        final List<ReportImage> reportImages = reader.readList($responseFields[4], new ResponseReader.ListReader<ReportImage>() {
            @Override
            public ReportImage read(ResponseReader.ListItemReader listItemReader) {
              return listItemReader.readObject(new ResponseReader.ObjectReader<ReportImage>() {
                @Override
                public ReportImage read(ResponseReader reader) {
                  return reportImageFieldMapper.map(reader);
                }
              });
            }
          });
        final boolean hide_point = reader.readBoolean($responseFields[5]);
        final String report_intent = reader.readString($responseFields[6]);
        final ReportLikes_aggregate reportLikes_aggregate = reader.readObject($responseFields[7], new ResponseReader.ObjectReader<ReportLikes_aggregate>() {
          @Override
          public ReportLikes_aggregate read(ResponseReader reader) {
            return reportLikes_aggregateFieldMapper.map(reader);
          }
        });
        final String report_text = reader.readString($responseFields[8]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[9]);
        final boolean public_ = reader.readBoolean($responseFields[10]);
        final User user = reader.readObject($responseFields[11], new ResponseReader.ObjectReader<User>() {
          @Override
          public User read(ResponseReader reader) {
            return userFieldMapper.map(reader);
          }
        });
        final Point point = reader.readObject($responseFields[12], new ResponseReader.ObjectReader<Point>() {
          @Override
          public Point read(ResponseReader reader) {
            return pointFieldMapper.map(reader);
          }
        });
        final List<ReportHashtag> reportHashtags = reader.readList($responseFields[13], new ResponseReader.ListReader<ReportHashtag>() {
          @Override
          public ReportHashtag read(ResponseReader.ListItemReader listItemReader) {
            return listItemReader.readObject(new ResponseReader.ObjectReader<ReportHashtag>() {
              @Override
              public ReportHashtag read(ResponseReader reader) {
                return reportHashtagFieldMapper.map(reader);
              }
            });
          }
        });
        // Read last, after the hashtags list, matching entry 14; all fifteen values are gathered
        // first and only then passed to the constructor, so any required null fails there in one
        // place.
        final Object self_flag = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[14]);

        return new Report(__typename, report_id, comments_aggregate, created_on, reportImages, hide_point, report_intent, reportLikes_aggregate, report_text, updated_on, public_, user, point, reportHashtags, self_flag);
      }
    }
  }

  /**
   * Root of the reply: the page of reports, which the constructor requires to be a non-null list.
   * An empty list is valid and means the user has no reports past the given offset.
   */
  public static class Data implements Operation.Data {
    /**
     * The where.user_id._eq and offset arguments are stored as maps with kind Variable and a
     * variableName, so the library resolves them against Variables.valueMap, for example offset
     * 20, when it identifies the field; the limit 10 and the order_by text are literals.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("reports", "reports", new UnmodifiableMapBuilder<String, Object>(4)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
          .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
            .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
              .put("kind", "Variable")
              .put("variableName", "userID")
            .build())
          .build())
        .build())
        .put("order_by", "[{created_on=desc}]")
        .put("limit", 10)
        .put("offset", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "offset")
        .build())
      .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    final List<Report> reports;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Data(List<Report> reports) {
      this.reports = Utils.checkNotNull(reports, "reports == null");
    }

    public List<Report> reports() {
      return this.reports;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Each list item is cast to Report and written through that report's own marshaller,
          // which recursively writes every nested object and list.
          writer.writeList($responseFields[0], reports, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (Object item : items) {
                listItemWriter.writeObject(((Report) item).marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "Data{"
          + "reports=" + reports
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.reports.equals(that.reports);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        // For an empty reports list, List.hashCode() is 1, so h ends as 1000003 ^ 1, which is
        // 1000002.
        h ^= reports.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      final Report.Mapper reportFieldMapper = new Report.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Reads the top-level list in reply order; because the query sorts by created_on
        // descending, the newest report of the page comes first in the list.
        final List<Report> reports = reader.readList($responseFields[0], new ResponseReader.ListReader<Report>() {
            @Override
            public Report read(ResponseReader.ListItemReader listItemReader) {
              return listItemReader.readObject(new ResponseReader.ObjectReader<Report>() {
                @Override
                public Report read(ResponseReader reader) {
                  return reportFieldMapper.map(reader);
                }
              });
            }
          });

        return new Data(reports);
      }
    }
  }

  /**
   * Holds the two request variables in two forms: plain fields for the typed accessors, and
   * valueMap for the library, which uses it to fill in the variable references in the argument
   * maps.
   */
  public static final class Variables extends Operation.Variables {
    /**
     * A LinkedHashMap keeps insertion order, so userID always comes before offset when the map is
     * iterated; the field is transient, so only userID and offset would travel with the object if
     * it were serialized.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    private final Object userID;

    private final int offset;

    /**
     * Package-private, so outside code can get a Variables only through a GetMyReportsQuery, whose
     * constructor has already rejected a null userID.
     */
    Variables(Object userID, int offset) {
      this.userID = userID;
      this.offset = offset;
      this.valueMap.put("userID", userID);
      // The int offset is autoboxed to an Integer in the map; an offset of 0 is stored as 0, not
      // left out.
      this.valueMap.put("offset", offset);
    }

    public Object userID() {
      return userID;
    }

    public int offset() {
      return offset;
    }

    @Override public Map<String, Object> valueMap() {
      // Returns a read-only view backed by the live map, so callers cannot add or change variables
      // through it.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override public InputFieldMarshaller marshaller() {
      return new InputFieldMarshaller() {
        @Override public void marshal(InputFieldWriter writer) throws IOException {
          // userID goes through the UUID custom scalar writer, so its JSON form depends on the
          // adapter chosen for CustomType.UUID; offset is written as a plain int.
          writer.writeCustom("userID", CustomType.UUID, userID);
          writer.writeInt("offset", offset);
        }
      };
    }
  }

  /**
   * Mutable holder for the query's inputs. Setters return this for chaining, and the instance is
   * not shared with the query it builds, since build() passes values rather than the builder.
   */
  public static final class Builder {
    /**
     * Defaults to 0 when offset() is never called, which asks for the first page of ten reports.
     */
    private int offset;

    private Object userID;

    Builder() {
    }

    /**
     * Accepts null without complaint; the check happens only in build(), so a builder can be left
     * incomplete until then.
     */
    public Builder userID(Object userID) {
      this.userID = userID;
      return this;
    }

    public Builder offset(int offset) {
      this.offset = offset;
      return this;
    }

    public GetMyReportsQuery build() {
      // Same precondition as the public constructor: a userID must be set before building,
      // whatever the offset.
      Utils.checkNotNull(userID, "userID == null");
      return new GetMyReportsQuery(userID, offset);
    }
  }
}
