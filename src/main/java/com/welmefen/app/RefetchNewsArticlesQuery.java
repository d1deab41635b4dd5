/*
 * Describes one GraphQL query, and converts between its wire format and immutable Java objects.
 * The query fetches the news rows that match a given news id, with like and comment counts and the
 * likes made by a given user. A caller builds the query from two id values, directly or through
 * Builder; Variables holds them and writes them as UUID custom scalars into a request body that
 * also carries a fixed document and operation id. On the way back, parse hands the response to the
 * library parser, which calls Data.Mapper; that mapper descends through the nested mappers in the
 * same shape as the selection set. Each response class also has a marshaller that writes its
 * fields back out in the order of its $responseFields array, and it caches its string form and
 * hash on first use.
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Both the data type and the wrapped type parameter are Data, which is why wrapData can hand back
 * its argument unchanged.
 */
public final class RefetchNewsArticlesQuery implements Query<RefetchNewsArticlesQuery.Data, RefetchNewsArticlesQuery.Data, RefetchNewsArticlesQuery.Variables> {
  /**
   * Fixed identifier returned by operationId(); the request composer can use it when
   * autoPersistQueries is requested. Nothing here derives it from QUERY_DOCUMENT, so editing the
   * document does not change this value.
   */
  public static final String OPERATION_ID = "c7c39a3447ec71ceba112023854d1a12638a1a1a2a7ba349b47e30db4bbfdaab";

  /**
   * Reduced once by QueryDocumentMinifier when the class loads; that form is what queryDocument()
   * returns and what the request body carries. The selection set must match the $responseFields
   * arrays below field for field, because the mappers read exactly those fields. news is filtered
   * by $newsID and news_likes by $myUserID, and both variables are declared non-null.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "query RefetchNewsArticles($newsID: uuid!, $myUserID: uuid!) {\n"
        + "  news(where: {news_id: {_eq: $newsID}}) {\n"
        + "    __typename\n"
        + "    content\n"
        + "    title\n"
        + "    article_id\n"
        + "    news_id\n"
        + "    created_on\n"
        + "    updated_on\n"
        + "    images\n"
        + "    news_likes_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    news_comments_aggregate {\n"
        + "      __typename\n"
        + "      aggregate {\n"
        + "        __typename\n"
        + "        count\n"
        + "      }\n"
        + "    }\n"
        + "    news_likes(where: {user: {user_id: {_eq: $myUserID}}}) {\n"
        + "      __typename\n"
        + "      news_id\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * A single shared instance whose fixed name is reported for every query object, whatever its
   * variables.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "RefetchNewsArticles";
    }
  };

  /**
   * Built once in the constructor and never replaced, so a query object always carries the ids it
   * was created with.
   */
  private final RefetchNewsArticlesQuery.Variables variables;

  /**
   * Both ids are checked before Variables is built, so a null fails here with the message naming
   * the argument rather than later when the request is written. The parameters are typed Object,
   * so any value is accepted; turning it into wire form is left to the UUID scalar adapter at
   * marshal time.
   */
  public RefetchNewsArticlesQuery(@NotNull Object newsID, @NotNull Object myUserID) {
    Utils.checkNotNull(newsID, "newsID == null");
    Utils.checkNotNull(myUserID, "myUserID == null");
    variables = new RefetchNewsArticlesQuery.Variables(newsID, myUserID);
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public RefetchNewsArticlesQuery.Variables variables() {
    return variables;
  }

  /**
   * A new mapper tree is built on each call; Data.Mapper creates one New.Mapper, which in turn
   * creates its own nested mappers.
   */
  @Override
  public ResponseFieldMapper<RefetchNewsArticlesQuery.Data> responseFieldMapper() {
    return new RefetchNewsArticlesQuery.Data.Mapper();
  }

  /**
   * The builder starts with both ids unset, so build() throws unless both setters were called with
   * non-null values.
   */
  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  /**
   * The other three parse overloads all end up here; the library parser reads the JSON and calls
   * responseFieldMapper() to build Data.
   */
  @Override
  public Response<RefetchNewsArticlesQuery.Data> parse(BufferedSource source,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public Response<RefetchNewsArticlesQuery.Data> parse(ByteString byteString,
      ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Wraps the bytes in an okio Buffer so the BufferedSource overload does the work.
    return parse(new Buffer().write(byteString), scalarTypeAdapters);
  }

  @Override
  public Response<RefetchNewsArticlesQuery.Data> parse(BufferedSource source) throws IOException {
    // Uses ScalarTypeAdapters.DEFAULT, so the uuid, timestamptz and jsonb fields are decoded by
    // whatever that default set provides; pass an explicit set to the two-argument overload to
    // control their decoding.
    return parse(source, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public Response<RefetchNewsArticlesQuery.Data> parse(ByteString byteString) throws IOException {
    return parse(byteString, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(ScalarTypeAdapters scalarTypeAdapters) {
    // false for autoPersistQueries and true for withQueryDocument: the body carries the full
    // document text rather than the persisted-query form.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters);
  }

  @Override
  public ByteString composeRequestBody() {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT);
  }

  @Override
  public ByteString composeRequestBody(boolean autoPersistQueries, boolean withQueryDocument,
      ScalarTypeAdapters scalarTypeAdapters) {
    // The only overload that lets the caller choose between sending the document, the operation id
    // path, or both.
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  /**
   * Identity, since Data already is the type callers receive.
   */
  @Override
  public RefetchNewsArticlesQuery.Data wrapData(RefetchNewsArticlesQuery.Data data) {
    return data;
  }

  /**
   * Holds the two query variables; the fields and the map carry the same values, with the map
   * keyed by the names used in the document.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull Object newsID;

    private final @NotNull Object myUserID;

    /**
     * LinkedHashMap keeps newsID before myUserID in iteration order. The keys must equal the
     * variableName entries in the $responseFields argument maps, since those entries refer to
     * variables by name. transient leaves it out of Java serialization.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Package-private, so outside code goes through the query constructor or Builder, which check
     * for null first.
     */
    Variables(@NotNull Object newsID, @NotNull Object myUserID) {
      this.newsID = newsID;
      this.myUserID = myUserID;
      this.valueMap.put("newsID", newsID);
      this.valueMap.put("myUserID", myUserID);
    }

    public @NotNull Object newsID() {
      return newsID;
    }

    public @NotNull Object myUserID() {
      return myUserID;
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view; the map itself is filled only in the constructor and never changes
      // afterwards.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes both ids as CustomType.UUID, so the adapter registered for that scalar decides how
      // each Object becomes a JSON value in the request.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeCustom("newsID", CustomType.UUID, newsID);
          writer.writeCustom("myUserID", CustomType.UUID, myUserID);
        }
      };
    }
  }

  /**
   * Mutable and reusable: each setter returns this for chaining, and every build() creates a new
   * query from the current values.
   */
  public static final class Builder {
    private @NotNull Object newsID;

    private @NotNull Object myUserID;

    Builder() {
    }

    public Builder newsID(@NotNull Object newsID) {
      this.newsID = newsID;
      return this;
    }

    public Builder myUserID(@NotNull Object myUserID) {
      this.myUserID = myUserID;
      return this;
    }

    /**
     * Repeats the constructor's null checks so a missing setter call is reported from build() with
     * the field's name.
     */
    public RefetchNewsArticlesQuery build() {
      Utils.checkNotNull(newsID, "newsID == null");
      Utils.checkNotNull(myUserID, "myUserID == null");
      return new RefetchNewsArticlesQuery(newsID, myUserID);
    }
  }

  /**
   * Root of the response: the list of news rows that matched newsID. The list is never null but
   * may be empty when no row matches.
   */
  public static class Data implements Operation.Data {
    /**
     * One list field, news, that may not be null. Its argument is a nested map where → news_id →
     * _eq whose leaf has kind Variable and variableName newsID, which the library resolves by name
     * against Variables.valueMap.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forList("news", "news", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("news_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "newsID")
        .build())
        .build())
        .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The constructor stores the list reference it is given. Its contents must not change
     * afterwards, or the cached toString and hashCode go stale.
     */
    final @NotNull List<New> news;

    /**
     * Built on the first toString() call and reused. Two threads racing here both build the same
     * text, so the last write is harmless.
     */
    private transient volatile String $toString;

    private transient volatile int $hashCode;

    /**
     * Kept apart from $hashCode because 0 is a valid hash. It is written after $hashCode, so under
     * volatile ordering a thread that sees true also sees the stored hash.
     */
    private transient volatile boolean $hashCodeMemoized;

    public Data(@NotNull List<New> news) {
      this.news = Utils.checkNotNull(news, "news == null");
    }

    public @NotNull List<New> news() {
      return this.news;
    }

    /**
     * The inverse of Mapper: writes the news list to the writer, with each element delegating to
     * its own marshaller.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeList($responseFields[0], news, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              // The ListWriter receives an untyped list; the cast matches the declared element
              // type of news.
              for (New item : (List<New>) items) {
                listItemWriter.writeObject(item.marshaller());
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
          + "news=" + news
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      // Equality depends only on the news list, so two Data objects are equal when their rows are
      // equal in the same order.
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        return this.news.equals(that.news);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Example: for an empty list, whose hash is 1, h becomes 1 × 1000003 = 1000003, then 1000003
      // ^ 1 = 1000002, and that value is cached.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= news.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one New.Mapper, which is reused for every element of the list.
     */
    public static final class Mapper implements ResponseFieldMapper<Data> {
      final New.Mapper newFieldMapper = new New.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // Each list item is read as an object and handed to the shared New mapper; the finished
        // list then passes through the Data constructor's null check.
        final List<New> news = reader.readList($responseFields[0], new ResponseReader.ListReader<New>() {
          @Override
          public New read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<New>() {
              @Override
              public New read(ResponseReader reader) {
                return newFieldMapper.map(reader);
              }
            });
          }
        });
        return new Data(news);
      }
    }
  }

  /**
   * One news row together with its like count, its comment count and the likes by the requesting
   * user.
   */
  public static class New {
    /**
     * Indices 0 to 10 are used directly by marshaller() and Mapper.map(). Inserting or reordering
     * an entry shifts those indices, so both methods, the constructor and QUERY_DOCUMENT must
     * change together. The last entry filters news_likes through where → user → user_id → _eq,
     * bound by name to myUserID.
     */
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("content", "content", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forString("title", "title", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("article_id", "article_id", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_id", "news_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("created_on", "created_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("updated_on", "updated_on", null, false, CustomType.TIMESTAMPTZ, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("images", "images", null, false, CustomType.JSONB, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("news_likes_aggregate", "news_likes_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("news_comments_aggregate", "news_comments_aggregate", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forList("news_likes", "news_likes", new UnmodifiableMapBuilder<String, Object>(1)
        .put("where", new UnmodifiableMapBuilder<String, Object>(1)
        .put("user", new UnmodifiableMapBuilder<String, Object>(1)
        .put("user_id", new UnmodifiableMapBuilder<String, Object>(1)
        .put("_eq", new UnmodifiableMapBuilder<String, Object>(2)
        .put("kind", "Variable")
        .put("variableName", "myUserID")
        .build())
        .build())
        .build())
        .build())
        .build(), false, Collections.<ResponseField.Condition>emptyList())
    };

    /**
     * The type name the server reports for this row, read from the first field of the array.
     */
    final @NotNull String __typename;

    final @NotNull String content;

    final @NotNull String title;

    /**
     * A primitive int, so it has no null check; it is read with readInt and written with writeInt.
     */
    final int article_id;

    /**
     * The concrete classes of this field and the next three are decided by the scalar adapters for
     * UUID, TIMESTAMPTZ and JSONB. equals and hashCode rely on those classes' own equals and
     * hashCode.
     */
    final @NotNull Object news_id;

    final @NotNull Object created_on;

    final @NotNull Object updated_on;

    final @NotNull Object images;

    final @NotNull News_likes_aggregate news_likes_aggregate;

    final @NotNull News_comments_aggregate news_comments_aggregate;

    /**
     * Because of the myUserID filter in the query, this list holds only likes by that user. An
     * empty list means none were returned for them.
     */
    final @NotNull List<News_like> news_likes;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Every reference argument is checked and rejected with a message naming the field; article_id
     * alone is unchecked because it is primitive.
     */
    public New(@NotNull String __typename, @NotNull String content, @NotNull String title,
        int article_id, @NotNull Object news_id, @NotNull Object created_on,
        @NotNull Object updated_on, @NotNull Object images,
        @NotNull News_likes_aggregate news_likes_aggregate,
        @NotNull News_comments_aggregate news_comments_aggregate,
        @NotNull List<News_like> news_likes) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.content = Utils.checkNotNull(content, "content == null");
      this.title = Utils.checkNotNull(title, "title == null");
      this.article_id = article_id;
      this.news_id = Utils.checkNotNull(news_id, "news_id == null");
      this.created_on = Utils.checkNotNull(created_on, "created_on == null");
      this.updated_on = Utils.checkNotNull(updated_on, "updated_on == null");
      this.images = Utils.checkNotNull(images, "images == null");
      this.news_likes_aggregate = Utils.checkNotNull(news_likes_aggregate, "news_likes_aggregate == null");
      this.news_comments_aggregate = Utils.checkNotNull(news_comments_aggregate, "news_comments_aggregate == null");
      this.news_likes = Utils.checkNotNull(news_likes, "news_likes == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull String content() {
      return this.content;
    }

    public @NotNull String title() {
      return this.title;
    }

    public int article_id() {
      return this.article_id;
    }

    public @NotNull Object news_id() {
      return this.news_id;
    }

    public @NotNull Object created_on() {
      return this.created_on;
    }

    public @NotNull Object updated_on() {
      return this.updated_on;
    }

    public @NotNull Object images() {
      return this.images;
    }

    public @NotNull News_likes_aggregate news_likes_aggregate() {
      return this.news_likes_aggregate;
    }

    public @NotNull News_comments_aggregate news_comments_aggregate() {
      return this.news_comments_aggregate;
    }

    public @NotNull List<News_like> news_likes() {
      return this.news_likes;
    }

    /**
     * Writes the fields in array order, with each value paired with the ResponseField at the same
     * index it is read from in Mapper.
     */
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          writer.writeString($responseFields[1], content);
          writer.writeString($responseFields[2], title);
          writer.writeInt($responseFields[3], article_id);
          // The cast holds because entries 4 to 7 were created with forCustomType, which is what
          // makes writeCustom apply the scalar adapter.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[4], news_id);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[5], created_on);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[6], updated_on);
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[7], images);
          // Nested objects write themselves through their own marshallers; neither aggregate
          // wrapper can be null here, since the constructor checked them.
          writer.writeObject($responseFields[8], news_likes_aggregate.marshaller());
          writer.writeObject($responseFields[9], news_comments_aggregate.marshaller());
          // Each like is written through its own marshaller, as in Data's list writer.
          writer.writeList($responseFields[10], news_likes, new ResponseWriter.ListWriter() {
            @Override
            public void write(List items, ResponseWriter.ListItemWriter listItemWriter) {
              for (News_like item : (List<News_like>) items) {
                listItemWriter.writeObject(item.marshaller());
              }
            }
          });
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "New{"
          + "__typename=" + __typename + ", "
          + "content=" + content + ", "
          + "title=" + title + ", "
          + "article_id=" + article_id + ", "
          + "news_id=" + news_id + ", "
          + "created_on=" + created_on + ", "
          + "updated_on=" + updated_on + ", "
          + "images=" + images + ", "
          + "news_likes_aggregate=" + news_likes_aggregate + ", "
          + "news_comments_aggregate=" + news_comments_aggregate + ", "
          + "news_likes=" + news_likes
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof New) {
        New that = (New) o;
        // Compares every field; the wrapper objects handle a null inner aggregate in their own
        // equals.
        return this.__typename.equals(that.__typename)
         && this.content.equals(that.content)
         && this.title.equals(that.title)
         && this.article_id == that.article_id
         && this.news_id.equals(that.news_id)
         && this.created_on.equals(that.created_on)
         && this.updated_on.equals(that.updated_on)
         && this.images.equals(that.images)
         && this.news_likes_aggregate.equals(that.news_likes_aggregate)
         && this.news_comments_aggregate.equals(that.news_comments_aggregate)
         && this.news_likes.equals(that.news_likes);
      }
      return false;
    }

    @Override
    public int hashCode() {
      // Each field is folded in by multiplying the running value by 1000003, which wraps on int
      // overflow, then XOR-ing the field's hash, in declaration order. Changing the field order
      // therefore changes the result. article_id is XOR-ed in as its raw int value.
      if (!$hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= __typename.hashCode();
        h *= 1000003;
        h ^= content.hashCode();
        h *= 1000003;
        h ^= title.hashCode();
        h *= 1000003;
        h ^= article_id;
        h *= 1000003;
        h ^= news_id.hashCode();
        h *= 1000003;
        h ^= created_on.hashCode();
        h *= 1000003;
        h ^= updated_on.hashCode();
        h *= 1000003;
        h ^= images.hashCode();
        h *= 1000003;
        h ^= news_likes_aggregate.hashCode();
        h *= 1000003;
        h ^= news_comments_aggregate.hashCode();
        h *= 1000003;
        h ^= news_likes.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one mapper per nested type, created once and shared across every row this mapper
     * reads.
     */
    public static final class Mapper implements ResponseFieldMapper<New> {
      final News_likes_aggregate.Mapper news_likes_aggregateFieldMapper = new News_likes_aggregate.Mapper();

      final News_comments_aggregate.Mapper news_comments_aggregateFieldMapper = new News_comments_aggregate.Mapper();

      final News_like.Mapper news_likeFieldMapper = new News_like.Mapper();

      @Override
      public New map(ResponseReader reader) {
        // Each read uses the same array index that the marshaller writes, which keeps reading and
        // writing aligned with $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final String content = reader.readString($responseFields[1]);
        final String title = reader.readString($responseFields[2]);
        final int article_id = reader.readInt($responseFields[3]);
        // readCustomType runs the value through the adapter for the field's scalar type, so the
        // Object's class depends on the adapters passed to parse.
        final Object news_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[4]);
        final Object created_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[5]);
        final Object updated_on = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[6]);
        final Object images = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[7]);
        // The anonymous ObjectReader only forwards the nested reader to the cached mapper; the
        // same pattern is used for the comments aggregate and for each like below.
        final News_likes_aggregate news_likes_aggregate = reader.readObject($responseFields[8], new ResponseReader.ObjectReader<News_likes_aggregate>() {
          @Override
          public News_likes_aggregate read(ResponseReader reader) {
            return news_likes_aggregateFieldMapper.map(reader);
          }
        });
        final News_comments_aggregate news_comments_aggregate = reader.readObject($responseFields[9], new ResponseReader.ObjectReader<News_comments_aggregate>() {
          @Override
          public News_comments_aggregate read(ResponseReader reader) {
            return news_comments_aggregateFieldMapper.map(reader);
          }
        });
        final List<News_like> news_likes = reader.readList($responseFields[10], new ResponseReader.ListReader<News_like>() {
          @Override
          public News_like read(ResponseReader.ListItemReader reader) {
            return reader.readObject(new ResponseReader.ObjectReader<News_like>() {
              @Override
              public News_like read(ResponseReader reader) {
                return news_likeFieldMapper.map(reader);
              }
            });
          }
        });
        // A required field that came back missing fails here, in the constructor's checkNotNull,
        // with a message naming that field.
        return new New(__typename, content, title, article_id, news_id, created_on, updated_on, images, news_likes_aggregate, news_comments_aggregate, news_likes);
      }
    }
  }

  /**
   * Wraps the like count for one row; unlike the other nested fields, its inner aggregate may be
   * absent.
   */
  public static class News_likes_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable Aggregate aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public News_likes_aggregate(@NotNull String __typename, @Nullable Aggregate aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Passes null instead of calling marshaller() on a missing aggregate, so an absent value
          // is written as null.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "News_likes_aggregate{"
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
      if (o instanceof News_likes_aggregate) {
        News_likes_aggregate that = (News_likes_aggregate) o;
        // Null-aware comparison: two wrappers whose aggregates are both null are equal when their
        // type names match.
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
        // A null aggregate contributes 0, so with typename hash t the result is ((1000003 ^ t) ×
        // 1000003) ^ 0.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Aggregate.Mapper, reused for every row.
     */
    public static final class Mapper implements ResponseFieldMapper<News_likes_aggregate> {
      final Aggregate.Mapper aggregateFieldMapper = new Aggregate.Mapper();

      @Override
      public News_likes_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        // The result may be null, which the constructor accepts for this field.
        final Aggregate aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate>() {
          @Override
          public Aggregate read(ResponseReader reader) {
            return aggregateFieldMapper.map(reader);
          }
        });
        return new News_likes_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * The like count carried inside News_likes_aggregate.
   */
  public static class Aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Primitive, so it is always present once an Aggregate exists; a missing count can only show
     * up as a null Aggregate in the wrapper.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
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
        // XOR with count; a count of 0 leaves the multiplied value unchanged, so the hash then
        // depends on the type name alone.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the type name and then the count at the same indices the marshaller writes.
     */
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
   * One like by the requesting user on the enclosing row. Only news_id is selected, so a like
   * carries nothing more than that id and its type name.
   */
  public static class News_like {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forCustomType("news_id", "news_id", null, false, CustomType.UUID, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @NotNull Object news_id;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    /**
     * Both fields are required and checked, in the same way as the other response classes.
     */
    public News_like(@NotNull String __typename, @NotNull Object news_id) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.news_id = Utils.checkNotNull(news_id, "news_id == null");
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @NotNull Object news_id() {
      return this.news_id;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // The cast holds because entry 1 was created with forCustomType and CustomType.UUID.
          writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], news_id);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "News_like{"
          + "__typename=" + __typename + ", "
          + "news_id=" + news_id
          + "}";
      }
      return $toString;
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof News_like) {
        News_like that = (News_like) o;
        return this.__typename.equals(that.__typename)
         && this.news_id.equals(that.news_id);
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
        h ^= news_id.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the type name and the id; the id goes through the UUID scalar adapter.
     */
    public static final class Mapper implements ResponseFieldMapper<News_like> {
      @Override
      public News_like map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Object news_id = reader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
        return new News_like(__typename, news_id);
      }
    }
  }

  /**
   * Same shape as News_likes_aggregate but holds Aggregate1, so the like and comment wrappers
   * cannot be swapped for one another.
   */
  public static class News_comments_aggregate {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forObject("aggregate", "aggregate", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * May be null, as with the like count wrapper.
     */
    final @Nullable Aggregate1 aggregate;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public News_comments_aggregate(@NotNull String __typename, @Nullable Aggregate1 aggregate) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.aggregate = aggregate;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable Aggregate1 aggregate() {
      return this.aggregate;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          writer.writeString($responseFields[0], __typename);
          // Writes null for a missing aggregate instead of calling marshaller() on it.
          writer.writeObject($responseFields[1], aggregate != null ? aggregate.marshaller() : null);
        }
      };
    }

    @Override
    public String toString() {
      if ($toString == null) {
        $toString = "News_comments_aggregate{"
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
      if (o instanceof News_comments_aggregate) {
        News_comments_aggregate that = (News_comments_aggregate) o;
        // Null-aware comparison of the inner aggregate, as in News_likes_aggregate.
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
        // A null aggregate contributes 0 to the hash.
        h ^= (aggregate == null) ? 0 : aggregate.hashCode();
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Holds one Aggregate1.Mapper, reused for every row.
     */
    public static final class Mapper implements ResponseFieldMapper<News_comments_aggregate> {
      final Aggregate1.Mapper aggregate1FieldMapper = new Aggregate1.Mapper();

      @Override
      public News_comments_aggregate map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final Aggregate1 aggregate = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<Aggregate1>() {
          @Override
          public Aggregate1 read(ResponseReader reader) {
            return aggregate1FieldMapper.map(reader);
          }
        });
        return new News_comments_aggregate(__typename, aggregate);
      }
    }
  }

  /**
   * The comment count. It has the same fields as Aggregate, but the instanceof check in equals
   * means an Aggregate and an Aggregate1 are never equal, even with the same values.
   */
  public static class Aggregate1 {
    static final ResponseField[] $responseFields = {
      ResponseField.forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      ResponseField.forInt("count", "count", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    /**
     * Primitive, so it has no null check; it is read with readInt.
     */
    final int count;

    private transient volatile String $toString;

    private transient volatile int $hashCode;

    private transient volatile boolean $hashCodeMemoized;

    public Aggregate1(@NotNull String __typename, int count) {
      this.__typename = Utils.checkNotNull(__typename, "__typename == null");
      this.count = count;
    }

    public @NotNull String __typename() {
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
        // XOR with the raw count, the same steps as in Aggregate.
        h ^= count;
        $hashCode = h;
        $hashCodeMemoized = true;
      }
      return $hashCode;
    }

    /**
     * Reads the type name and then the count, mirroring the marshaller's indices.
     */
    public static final class Mapper implements ResponseFieldMapper<Aggregate1> {
      @Override
      public Aggregate1 map(ResponseReader reader) {
        final String __typename = reader.readString($responseFields[0]);
        final int count = reader.readInt($responseFields[1]);
        return new Aggregate1(__typename, count);
      }
    }
  }
}
